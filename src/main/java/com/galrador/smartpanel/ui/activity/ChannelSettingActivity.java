/*
 * Lets the user set up one panel channel (its name, icon, current rating and enable switch) and
 * sends the settings through the view model, tracking progress through command acknowledgements.
 * Saving runs as a chain: a name write starts it, and each acknowledged cmdId seen in
 * heartbeatListener starts the next write. Handler messages resend the pending step after
 * retryDelay and show an error once retryCount runs out. retryCount and pendingSave are shared by
 * every step, so each step resets the counter when it starts. Heartbeats arriving from EventBus or
 * the device callback refresh the view model, whose LiveData drives the radio buttons and icon
 * pager, while a repeating message 0 polls all channels.
 */
package com.galrador.smartpanel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.utils.LengthLimitFilter;
import com.galrador.common.view.popup.TipPopup;
import com.galrador.common.view.popup.bc.DeviceTipPopupWindow;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.ActNewLineSettingBinding;
import com.galrador.smartpanel.adapter.ChannelIconPagerAdapter;
import com.galrador.smartpanel.ui.fragment.CurrentChannelIconFragment;
import com.galrador.smartpanel.ui.viewmodel.CurrentChannelIconViewModel;
import com.gyf.immersionbar.ImmersionBar;

import event.CommandAck;

import session.AppSession;

import device.DeviceNameUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import page.PageTypes;

import user.UserCache;

import callback.DeviceCallback;

/**
 * Acts as its own Handler.Callback. Besides the MSG_ constants, handleMessage also handles what
 * codes 0 (the channel poll) and 101 (a failed acknowledgement).
 */
public class ChannelSettingActivity extends BcBaseActivity<ActNewLineSettingBinding, CurrentChannelIconViewModel> implements View.OnClickListener, Handler.Callback {
    /**
     * Each retry message keeps resending its own write. Removing one code from the handler stops
     * only that chain.
     */
    public static final int MSG_FINISH = 5;
    public static final int MSG_SAVE_CHANNEL = 6;
    public static final int MSG_QUERY_CHANNEL = 7;
    public static final int MSG_CONFIRM_CHANNEL = 8;
    /**
     * Read from the intent in initView. Together with channelType and the channel index, it
     * decides whether the 30A button is hidden.
     */
    public int splitPhasePosition;
    public int channelType;
    public DeviceTipPopupWindow channelSwitchPopup;
    public DeviceTipPopupWindow blankTipPopup;
    /**
     * country, state and voltage are passed to DeviceNameUtils.isSpecial everywhere, which
     * switches the current buttons between the 15/20/30A set and the 6/13/16/20/30A set.
     */
    public String country;
    public String state;
    public int voltage;

    public final int initialDelay = 0;
    // interval in ms between channel refreshes
    public final int pollInterval = 3000;
    // delay in ms before a command is resent
    public long retryDelay = 7000L;
    /**
     * One counter is shared by the save, enable-state and current retry chains. With 2, a step is
     * sent once, resent once after retryDelay, and then reported as an error: with 7000 ms this
     * means writes at 0 s and 7 s and a toast at 14 s.
     */
    public int retryCount = 2;
    /**
     * Only while this is true does an acknowledgement with cmdId 20 end the flow. Without it, a
     * stray cmdId 20 acknowledgement would close the screen.
     */
    public boolean pendingSave = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_new_line_setting;
    }

    private void onSaveClick(View v) {
        showSwitchTip();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_circuit: // save
                // A zero current means no button has been chosen, because the channelCurrent
                // observer ignores zero. In that case, or with a null name, or when the
                // StringUtils.isEmpty check on the name passes, the save is blocked and the guide popup
                // is shown instead.
                if (viewModel.channelCurrent.getValue() == 0 || viewModel.channelName.getValue() == null || StringUtils.isEmpty(viewModel.channelName.getValue())) {
                    showBlankGuidePopup();
                } else {
                    // The counter is reset and decremented before scheduling, so the first
                    // MSG_SAVE_CHANNEL fires with retryCount 1 and performs exactly one resend.
                    retryCount = 2;
                    viewModel.postLoading();
                    pendingSave = true;
                    viewModel.setChannelName(getBleAddress());
                    if (retryCount > 0) {
                        retryCount--;
                        handler.sendEmptyMessageDelayed(MSG_SAVE_CHANNEL, retryDelay);
                    }
                }
                break;
        }
    }

    /**
     * The extra keys must match the ones read in initView and initIntentData. Note that "position"
     * carries the channel index, not a list position.
     */
    public static void start(Context context, int channelIndex, int splitPhasePosition, int type, String country, String state, int voltage, DeviceListItemBean deviceListItemBean) {
        Intent intent = new Intent(context, ChannelSettingActivity.class);
        intent.putExtra("position", channelIndex);
        intent.putExtra("splitPhasePosition", splitPhasePosition);
        intent.putExtra("type", type);
        intent.putExtra("country", country);
        intent.putExtra("state", state);
        intent.putExtra("voltage", voltage);
        intent.putExtra("deviceListItemBean", deviceListItemBean);
        LogUtils.info("position: " + channelIndex + " splitPhasePosition: " + splitPhasePosition + " type: " + type);
        context.startActivity(intent);
    }

    /**
     * Returns an empty string instead of null when no device bean arrived, so every view model
     * write receives a non-null address.
     */
    private String getBleAddress() {
        return null != deviceBean ? deviceBean.getBleAddress() : "";
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
    }

    @Override
    public int getPageType() {
        return PageTypes.CHANNEL_SETTING;
    }

    /**
     * @param on whether the line was switched on
     */
    public final void showLineSwitchPopup(boolean on) {
        TipPopup pop = new TipPopup(this);
        pop.setPopupGravity(Gravity.CENTER);
        // Only the description text depends on the new switch state; the title and button are the
        // same for both.
        if (on) {
            pop.setTitleAndContent(StringUtils.getString(R.string.pop_title_notice),
                    StringUtils.getString(R.string.bc_line_on_pop_describe));
        } else {
            pop.setTitleAndContent(StringUtils.getString(R.string.pop_title_notice),
                    StringUtils.getString(R.string.bc_line_off_pop_describe));
        }
        pop.setButtonText(StringUtils.getString(R.string.button_ok));
        pop.showPopupWindow();
    }

    /**
     * Tip popup about the line switch
     */
    private void showSwitchTip() {
        // The popup is built once and reused. Its title, content and background are applied again
        // on every call, so later changes to the strings take effect.
        if (null == channelSwitchPopup) {
            channelSwitchPopup = new DeviceTipPopupWindow(this);
            channelSwitchPopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            channelSwitchPopup.setConfirmText(getResources().getString(R.string.button_ok));
        }

        channelSwitchPopup.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_99000000_2));
        channelSwitchPopup.setOutSideDismiss(true);
        channelSwitchPopup.setTipTitle(getResources().getString(R.string.bc_line_switch_tip_tittle));
        channelSwitchPopup.setTipContent(getResources().getString(R.string.bc_line_switch_tip_describe));
        // When the popup's isShowing() check passes, dismiss() is called before showPopupWindow(), so repeated taps do not
        // stack a second display on top of the first.
        if (null != channelSwitchPopup && channelSwitchPopup.isShowing()) {
            channelSwitchPopup.dismiss();
        }
        channelSwitchPopup.showPopupWindow();
    }

    /**
     * Tip popup shown when the current or the channel name is not set
     */
    private void showBlankGuidePopup() {
        // Unlike the switch tip, this popup gets setBackPressEnable(false) and setOutSideDismiss(false), both only at creation,
        // while its content is reset on every call.
        if (null == blankTipPopup) {
            blankTipPopup = new DeviceTipPopupWindow(this);
            blankTipPopup.setPopupGravity(Gravity.CENTER);
            blankTipPopup.setConfirmText(getResources().getString(com.galrador.common.R.string.device_detail_al_ok));
            blankTipPopup.setBackPressEnable(false);
            blankTipPopup.setOutSideDismiss(false);
        }
        blankTipPopup.setTitleWithIcon("", com.galrador.common.R.drawable.ic_round_warning_tips);
        blankTipPopup.setTipContent(getResources().getString(com.galrador.common.R.string.bc_userguide_steptwo_blankpop));
        if (null != blankTipPopup && blankTipPopup.isShowing()) {
            blankTipPopup.dismiss();
        }
        blankTipPopup.showPopupWindow();
    }

    @Override
    public void initIntentData() {
        // deviceBean is later dereferenced by initData and getBleAddress, so the intent extra from
        // start is expected here.
        deviceBean = getIntent().getParcelableExtra("deviceListItemBean");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ackEvent(CommandAck event) {
        LogUtils.log("event bus ackEvent");
        // For cmdId 32, this EventBus path clears the loading state and closes the screen after
        // 1.5 s. The heartbeatListener path reacts to the same cmdId by starting the enable-state
        // step.
        if (event.getCmdId() == 32) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.postIdle();
                    finish();
                }
            }, 1500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void getHttpHeartBeat(BcHeartbeatBean event) {
        // Heartbeats without a status are dropped, so the view model only ever sees beans whose
        // status is set.
        if (event != null && event.getStatus() != null) {
            LogUtils.debug(logTag, "1111onHttpHeartBeat eventbus");
            viewModel.updateFromHeartbeat(event);
        }
    }

    /**
     * Handed to the view model in initData and returned by getDeviceCallback. It receives device
     * heartbeats and drives the save chain from acknowledgements.
     */
    public final DeviceCallback heartbeatListener = new DeviceCallback() {
        @Override
        public void onHeartbeat(BcHeartbeatBean data) {
            if (data != null && data.getStatus() != null) {
                LogUtils.debug(logTag, "1111onHttpHeartBeat");
                viewModel.updateFromHeartbeat(data);
            }
        }

        @Override
        public void onCommandAck(CommandAck ack) {
            final int source = ack.getSource();
            final int cmdId = ack.getCmdId();
            final int cmdSet = ack.getCmdSet();
            final int ackResult = ack.getAck();
            // Any non-zero ack clears the loading state through message 101. It does not stop the
            // retry messages that are already scheduled.
            if (ackResult != 0) {
                handler.sendEmptyMessage(101);
                LogUtils.error(logTag, "src: " + source + " cmdId: " + cmdId + " cmdSet: " + cmdSet + " ack: " + ackResult);
            } else {
                LogUtils.warn(logTag, "src: " + source + " cmdId: " + cmdId + " cmdSet: " + cmdSet + " ack: " + ackResult);
            }
            // A successful cmdId 26 acknowledgement ends the enable-state retries and starts the
            // current write. The counter goes 2 to 1 and MSG_QUERY_CHANNEL is scheduled.
            if (ackResult == 0 && cmdId == 26) {
                retryCount = 2;
                handler.removeMessages(MSG_CONFIRM_CHANNEL);
                viewModel.setChannelCurrent(getBleAddress(), viewModel.channelIndex, viewModel.channelCurrent.getValue());
                if (retryCount > 0) {
                    retryCount--;
                    handler.sendEmptyMessageDelayed(MSG_QUERY_CHANNEL, retryDelay);
                }
            }
            // The final step. All three retry chains are cancelled, and MSG_FINISH closes the
            // screen 3 s later. pendingSave is cleared so a repeated acknowledgement cannot
            // schedule a second finish.
            if (ackResult == 0 && cmdId == 20 && pendingSave) {
                pendingSave = false;
                handler.removeMessages(MSG_CONFIRM_CHANNEL);
                handler.removeMessages(MSG_SAVE_CHANNEL);
                handler.removeMessages(MSG_QUERY_CHANNEL);
                retryCount = 2;
                handler.sendEmptyMessageDelayed(MSG_FINISH, 3000);
            }
            // Only a successful cmdId 32 acknowledgement moves on to the enable-state write. The
            // save retries are cancelled first so the two chains do not interleave.
            if (ackResult == 0 && cmdId == 32) {
                retryCount = 2;
                handler.removeMessages(MSG_SAVE_CHANNEL);
                viewModel.setChannelEnableState(getBleAddress());
                if (retryCount > 0) {
                    retryCount--;
                    handler.sendEmptyMessageDelayed(MSG_CONFIRM_CHANNEL, retryDelay);
                }

            }
        }
    };

    @Override
    public DeviceCallback getDeviceCallback() {
        return heartbeatListener;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // The base class gets the message first. Every path returns false, so handled messages are
        // still reported as unhandled to the Handler.
        if (super.handleMessage(msg)) {
            return true;
        }
        switch (msg.what) {
            // A self-rescheduling poll: it reloads all channels every pollInterval (3 s) until the
            // ObjectUtils.isNotEmpty check on the cached user info passes. At that point every pending message is
            // removed, which also ends any retry chain.
            case 0:
                viewModel.postIdle();
                if (ObjectUtils.isNotEmpty(UserCache.getInstance().getUserInfo())) {
                    handler.removeCallbacksAndMessages(null);
                } else {
                    viewModel.requestAllChannels(getBleAddress());
                    handler.sendEmptyMessageDelayed(0, pollInterval);
                }
                break;
            case 101:
                viewModel.postIdle();
                break;
            case MSG_FINISH:
                viewModel.postIdle();
                finish();
                break;
            // MSG_CONFIRM_CHANNEL, MSG_QUERY_CHANNEL and MSG_SAVE_CHANNEL share one pattern:
            // resend while retryCount is positive, otherwise clear the loading state and show the
            // error toast. A matching acknowledgement in onCommandAck removes the message first.
            case MSG_CONFIRM_CHANNEL:
                if (retryCount > 0) {
                    retryCount--;
                    viewModel.setChannelEnableState(getBleAddress());
                    handler.sendEmptyMessageDelayed(MSG_CONFIRM_CHANNEL, retryDelay);
                } else {
                    LogUtils.log("bc_userguide_error_msg: ");
                    viewModel.postIdle();
                    ToastUtils.showShort(getResources().getString(R.string.bc_userguide_error_msg));
                }
                break;
            case MSG_QUERY_CHANNEL:
                if (retryCount > 0) {
                    retryCount--;
                    viewModel.setChannelCurrent(getBleAddress(), viewModel.channelIndex, viewModel.channelCurrent.getValue());
                    handler.sendEmptyMessageDelayed(MSG_QUERY_CHANNEL, retryDelay);
                } else {
                    viewModel.postIdle();
                    LogUtils.log("bc_userguide_error_msg: ");
                    ToastUtils.showShort(getResources().getString(R.string.bc_userguide_error_msg));
                }
                break;
            case MSG_SAVE_CHANNEL:
                if (retryCount > 0) {
                    retryCount--;
                    viewModel.setChannelName(getBleAddress());
                    handler.sendEmptyMessageDelayed(MSG_SAVE_CHANNEL, retryDelay);
                } else {
                    viewModel.postIdle();
                    LogUtils.log("bc_userguide_error_msg: ");
                    ToastUtils.showShort(getResources().getString(R.string.bc_userguide_error_msg));
                }
                break;
        }
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter load and the callback registration happen only when the session state
        // equals 3. Without that registration, onCommandAck never runs and saves end only through
        // the retry timeout or the EventBus acknowledgement.
        if (AppSession.getInstance().getState() == 3) {
            getPresenter().loadData();
            viewModel.setDeviceCallback(heartbeatListener);
        }
        if (3 == deviceBean.getRequestType()) {
            viewModel.loadChannelInfo();
        }
        // Maps the amperage in the view model back to a radio button and shows only that button's
        // tip. It also fires for values set from heartbeats, not only for user clicks.
        viewModel.channelCurrent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer current) {
                // Zero means no rating is known, so the buttons stay as they are.
                if (current.intValue() == 0) {
                    return;
                }
                // In either mode rbCurrent1 holds the lowest normal rating (13A, or 15A in special
                // mode). The tips for buttons 0 and 4 become GONE in special mode because initView
                // hides those buttons there.
                if (current == 13 || current == 15) {
                    binding.rbCurrent1.setChecked(true);
                    binding.rbTip1.setVisibility(View.VISIBLE);
                    binding.rbTip2.setVisibility(View.INVISIBLE);
                    binding.rbTip3.setVisibility(View.INVISIBLE);
                    if (DeviceNameUtils.isSpecial(country, state, voltage)) {
                        binding.rbTip0.setVisibility(View.GONE);
                        binding.rbTip4.setVisibility(View.GONE);
                    } else {
                        binding.rbTip0.setVisibility(View.INVISIBLE);
                        binding.rbTip4.setVisibility(View.INVISIBLE);
                    }
                } else if (current == 6) {
                    binding.rbCurrent0.setChecked(true);
                    binding.rbTip1.setVisibility(View.INVISIBLE);
                    binding.rbTip2.setVisibility(View.INVISIBLE);
                    binding.rbTip3.setVisibility(View.INVISIBLE);
                    binding.rbTip0.setVisibility(View.VISIBLE);
                    binding.rbTip4.setVisibility(View.INVISIBLE);
                } else if (current == 16) {
                    binding.rbCurrent2.setChecked(true);
                    binding.rbTip1.setVisibility(View.INVISIBLE);
                    binding.rbTip2.setVisibility(View.VISIBLE);
                    binding.rbTip3.setVisibility(View.INVISIBLE);
                    binding.rbTip0.setVisibility(View.INVISIBLE);
                    binding.rbTip4.setVisibility(View.INVISIBLE);
                } else if (current == 30) {
                    if (DeviceNameUtils.isSpecial(country, state, voltage)) {
                        binding.rbCurrent3.setChecked(true);
                        binding.rbTip3.setVisibility(View.VISIBLE);
                        binding.rbTip4.setVisibility(View.GONE);
                        binding.rbTip0.setVisibility(View.GONE);
                    } else {
                        binding.rbCurrent4.setChecked(true);
                        binding.rbTip4.setVisibility(View.VISIBLE);
                        binding.rbTip3.setVisibility(View.INVISIBLE);
                        binding.rbTip0.setVisibility(View.INVISIBLE);
                    }
                    binding.rbTip1.setVisibility(View.INVISIBLE);
                    binding.rbTip2.setVisibility(View.INVISIBLE);
                } else if (current.intValue() == 20 && DeviceNameUtils.isSpecial(country, state, voltage)) {
                    binding.rbCurrent2.setChecked(true);
                    binding.rbTip1.setVisibility(View.INVISIBLE);
                    binding.rbTip2.setVisibility(View.VISIBLE);
                    binding.rbTip3.setVisibility(View.INVISIBLE);
                    if (DeviceNameUtils.isSpecial(country, state, voltage)) {
                        binding.rbTip0.setVisibility(View.GONE);
                        binding.rbTip4.setVisibility(View.GONE);
                    } else {
                        binding.rbTip0.setVisibility(View.INVISIBLE);
                        binding.rbTip4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    binding.rbCurrent3.setChecked(true);
                    binding.rbTip1.setVisibility(View.INVISIBLE);
                    binding.rbTip2.setVisibility(View.INVISIBLE);
                    binding.rbTip0.setVisibility(View.INVISIBLE);
                    binding.rbTip4.setVisibility(View.INVISIBLE);
                    binding.rbTip3.setVisibility(View.VISIBLE);
                }
            }
        });
        // The poll starts only when the ObjectUtils.isEmpty check passes and a device bean exists. Message 0
        // then keeps it running.
        if (ObjectUtils.isEmpty(UserCache.getInstance().getUserInfo())) {
            if (null != deviceBean) {
                viewModel.requestAllChannels(deviceBean.getBleAddress());
                handler.sendEmptyMessageDelayed(0, pollInterval);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        // The channel index goes into the view model because the save chain reads it there when
        // writing the current.
        viewModel.channelIndex = getIntent().getIntExtra("position", 0);
        splitPhasePosition = getIntent().getIntExtra("splitPhasePosition", 0);
        channelType = getIntent().getIntExtra("type", 0);
        country = getIntent().getStringExtra("country");
        state = getIntent().getStringExtra("state");
        voltage = getIntent().getIntExtra("voltage", 0);
        binding.tvLineName.setText(StringUtils.getString(R.string.bc_list_line) + " " + (viewModel.channelIndex + 1));
        LogUtils.verbose("country: " + country);
        if (DeviceNameUtils.isSpecial(country, state, voltage)) {
            binding.rbCurrent1.setText("15A");
            binding.rbCurrent2.setText("20A");
            binding.rbCurrent3.setText("30A");
            binding.rbCurrent0.setVisibility(View.GONE);
            binding.rbCurrent4.setVisibility(View.GONE);
            // && binds tighter than ||, so 30A is hidden when channelIndex is above 3 in any case,
            // or when channelType is 0 and splitPhasePosition is above 3. Example: index 4 hides
            // it; index 1 with type 0 and split position 5 also hides it.
            if (channelType == 0 && splitPhasePosition > 3 || viewModel.channelIndex > 3) {
                binding.rbCurrent3.setVisibility(View.GONE);
            } else {
                binding.rbCurrent3.setVisibility(View.VISIBLE);
            }
        } else {
            binding.rbCurrent0.setVisibility(View.VISIBLE);
            binding.rbCurrent4.setVisibility(View.VISIBLE);
            binding.rbCurrent0.setText("6A");
            binding.rbCurrent1.setText("13A");
            binding.rbCurrent2.setText("16A");
            binding.rbCurrent3.setText("20A");
            binding.rbCurrent4.setText("30A");
            // The same rule as in the special branch, applied to rbCurrent4, which holds 30A here.
            if (channelType == 0 && splitPhasePosition > 3 || viewModel.channelIndex > 3) {
                binding.rbCurrent4.setVisibility(View.GONE);
            } else {
                binding.rbCurrent4.setVisibility(View.VISIBLE);
            }
        }
        // The three icon pages are in the same order as the room, appliance and other tabs, and
        // the channelIcon observer relies on that order.
        List<Fragment> data = new ArrayList<>();
        data.add(CurrentChannelIconFragment.newInstance(0));
        data.add(CurrentChannelIconFragment.newInstance(1));
        data.add(CurrentChannelIconFragment.newInstance(2));
        ChannelIconPagerAdapter channelIconPagerAdapter = new ChannelIconPagerAdapter(this, data);
        binding.vpIcon.setAdapter(channelIconPagerAdapter);
        // Caps the channel name the user types with LengthLimitFilter(64).
        binding.etLineName.setFilters(new InputFilter[]{new LengthLimitFilter(64)});
        // Tapping the switch tip icon only shows the explanatory popup; it saves nothing.
        binding.ivSwitchTip.setOnClickListener(v -> onSaveClick(v));
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        binding.ivBack.setOnClickListener(v -> onBackClick(v));
        binding.tvSaveCircuit.setOnClickListener(this);
        // Turns the checked button into an amperage in channelCurrent. The same button id stands
        // for different ratings depending on isSpecial: rb_current_1 is 15 in special mode and 13
        // otherwise.
        binding.rgIconCurrent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (DeviceNameUtils.isSpecial(country, state, voltage)) {
                    if (checkedId == R.id.rb_current_1) {
                        viewModel.channelCurrent.postValue(15);
                    } else if (checkedId == R.id.rb_current_2) {
                        viewModel.channelCurrent.postValue(20);
                    } else if (checkedId == R.id.rb_current_3) {
                        viewModel.channelCurrent.postValue(30);
                    }
                } else if (checkedId == R.id.rb_current_1) {
                    viewModel.channelCurrent.postValue(13);
                } else if (checkedId == com.galrador.common.R.id.rb_current_2) {
                    viewModel.channelCurrent.postValue(16);
                } else if (checkedId == R.id.rb_current_3) {
                    viewModel.channelCurrent.postValue(20);
                } else if (checkedId == R.id.rb_current_0) {
                    viewModel.channelCurrent.postValue(6);
                } else if (checkedId == R.id.rb_current_4) {
                    viewModel.channelCurrent.postValue(30);
                }
            }
        });
        binding.rgIconTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_icon_room) {
                binding.vpIcon.setCurrentItem(0);
            } else if (checkedId == R.id.rb_icon_appliance) {
                binding.vpIcon.setCurrentItem(1);
            } else if (checkedId == R.id.rb_icon_other) {
                binding.vpIcon.setCurrentItem(2);
            }
        });
        // Updates the enable flag in the view model and explains the change in a popup.
        binding.sbEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is false for setChecked calls made by code, so only a user's touch
                // updates the flag or shows the popup.
                if (!buttonView.isPressed()) return;
                viewModel.channelEnabled.postValue(isChecked);
                showLineSwitchPopup(isChecked);
            }
        });
        /*viewPager 2 page listener*/
        binding.vpIcon.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab group in step with swipes; any page beyond 1 maps to the other
                // tab.
                if (position == 0) {
                    binding.rgIconTab.check(R.id.rb_icon_room);
                } else if (position == 1) {
                    binding.rgIconTab.check(R.id.rb_icon_appliance);
                } else {
                    binding.rgIconTab.check(R.id.rb_icon_other);
                }
            }
        });
        // Picks the pager page from the icon index: below 13 gives page 0, 13 to 26 gives page 1,
        // and exactly 27 gives page 2. Example: index 20 gives page 1, and an index above 27
        // leaves the page unchanged.
        viewModel.channelIcon.observe(ChannelSettingActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                if (index.intValue() < 13) {
                    binding.vpIcon.setCurrentItem(0);
                } else if (index.intValue() < 27 && index.intValue() > 12) {
                    binding.vpIcon.setCurrentItem(1);
                } else if (index.intValue() == 27) {
                    binding.vpIcon.setCurrentItem(2);
                }
            }
        });
    }
}
