/*
 * Edits one scheduled task and sends it to the device. The user sets a frequency, which is weekly
 * days, monthly days or a single date, along with a date range, a list of time windows, and either
 * two ports or a set of channels, plus charge power and level. initData loads the current task
 * from local storage or from the heartbeat extra, and the observers in initObserver push viewModel
 * values into the views. The save click validates every choice in order, then sends by BLE or
 * through saveTask. A timeout message resends the save until a retry limit is reached.
 */
package com.galrador.smartpanel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.TextStyleUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.TimerBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.bean.view.PickerViewData;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.view.popup.NormalSettingWithDialogPopup;
import com.galrador.common.view.popup.TipPopup;
import com.galrador.common.view.popup.bc.BackupChaDiscPopup;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.ActTimerStrategySettingBinding;
import com.galrador.smartpanel.adapter.SelectDayAdapter;
import com.galrador.smartpanel.adapter.TimerAdapter;
import com.galrador.smartpanel.adapter.TimerChannelAdapter;
import com.galrador.smartpanel.bean.ChannelInfoBean;
import com.galrador.smartpanel.ui.viewmodel.TimerStrategyViewModel;
import com.galrador.smartpanel.widget.PopupSelectCharge;
import com.galrador.smartpanel.widget.SelectLowBatteryPopup;
import com.galrador.smartpanel.widget.SelectMonthPopupWindow;
import com.galrador.smartpanel.widget.SelectTimerPopupWindow;
import com.gyf.immersionbar.ImmersionBar;

import binding.BindingIds;

import callback.DeviceCallback;

import config.AppConfig;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import event.CommandAck;

import session.AppSession;
import session.UserSession;

import com.galrador.base.utils.DensityUtils;

@SuppressLint("NonConstantResourceId")
public class TimerStrategySettingActivity extends BcBaseActivity<ActTimerStrategySettingBinding, TimerStrategyViewModel>
        implements SelectTimerPopupWindow.OnTimerSelectListener, OnItemChildClickListener
        , View.OnClickListener, OnTimeSelectListener, SelectLowBatteryPopup.OnLowBatteryListener
        , Handler.Callback {
    /**
     * Message code scheduled after each save send; handleMessage matches it to decide whether to
     * resend or give up.
     */
    public static final int MSG_TIMEOUT = 1;
    /**
     * Milliseconds before a send counts as unanswered. With the limit in isRetryExceeded, an
     * unanswered save is sent five times, 5000 ms apart, about 25 seconds in all, before loading
     * hides.
     */
    public static final int TIMEOUT_MS = 5000;

    public TimerChannelAdapter channelAdapter;
    public OptionsPickerView pickerPopup;
    /**
     * Row index last reported by onPickerScroll. Both confirm handlers read the power option at
     * this index, and it keeps its value across picker openings.
     */
    public int selectedPickerIndex;
    public SelectLowBatteryPopup lowBatteryPopup;
    /**
     * Bounds read by showTimePicker. The start, end and once-date clicks rewrite them and rebuild
     * the picker, so the selectable range follows the other chosen date.
     */
    public Calendar maxCalendar, minCalendar;
    /**
     * Three labels indexed by frequency values 0, 1 and 2, read by the frequency observer and the
     * frequency popup.
     */
    public List<String> frequencyNames;
    /**
     * Per-day flags for the monthly mode: 32 entries at indices 0 to 31. They are toggled in place
     * by onItemCheckToggled and sent on save whenever frequency is not 1.
     */
    public List<Boolean> monthDays;
    public SelectDayAdapter dayAdapter;
    /**
     * Timer windows shown in rvTimer. When the list is not empty, its last entry is an add
     * placeholder, and real timers are inserted before it at size minus one.
     */
    public List<TimerBean> timerList;
    public TimerAdapter timerAdapter;
    public SelectTimerPopupWindow timerPopup;
    public SelectMonthPopupWindow monthPopup;
    public PopupSelectCharge chargePopup;
    public PopupSelectCharge customizePopup;
    public TimePickerView timePickerPopup;
    /**
     * Automatic resends since the last reset. handleMessage increments it on each timeout and sets
     * it back to zero once isRetryExceeded returns true.
     */
    public int retryCount = 0;
    /**
     * Tells the date callback i which field the next date belongs to. The start, end and once-date
     * clicks set it, and it is cleared after each callback.
     */
    public TextView pendingDateView;

    @Override
    public void onSelected(int hours, int minus) {

    }

    /**
     * Shows a centered tip with only a confirm button and the edit-then text as content, passing
     * an empty string as the first setContent argument.
     */
    private void showEditTipPopup() {
        TipPopup tipPopup = new TipPopup(this);
        tipPopup.setPopupGravity(Gravity.CENTER);
        tipPopup.hideCancel();
        tipPopup.setConfirmText(StringUtils.getString(R.string.button_ok));
        tipPopup.setTitleAndContent("", StringUtils.getString(R.string.bc_task_then_pop));
        tipPopup.showPopupWindow();
    }

    /**
     * Entry point for callers. The four extras are read back under the same keys:
     * deviceListItemBean in initIntent, and index, type and heartBeat in initData.
     */
    public static void start(Context context, int index, int action, BcHeartbeatBean h, DeviceListItemBean deviceListItemBean) {
        Intent starter = new Intent(context, TimerStrategySettingActivity.class);
        starter.putExtra("index", index);
        starter.putExtra("type", action);
        starter.putExtra("heartBeat", h);
        starter.putExtra("deviceListItemBean", deviceListItemBean);
        context.startActivity(starter);
    }

    @Override
    public void initIntent() {
        deviceBean = (DeviceListItemBean) getIntent().getParcelableExtra("deviceListItemBean");
    }

    /**
     * Needs initVariables to have run first, because monthDays is handed to dayAdapter here.
     */
    @Override
    public void initView() {
        super.initView();
        // The placeholder is seeded only while the list is still null, so a later call keeps the
        // timers already held.
        if (timerList == null) {
            timerList = new ArrayList<>();
            TimerBean timerBean = new TimerBean();
            timerBean.setAddItem(true);
            timerList.add(timerBean);
        }
        if (timerAdapter == null) {
            timerAdapter = new TimerAdapter();
        }
        timerAdapter.setList(timerList);
        binding.rvTimer.setAdapter(timerAdapter);
        ImmersionBar.with(this).init(); // 设置沉浸式

        binding.tvPort1.setText(StringUtils.getString(R.string.bc_strategy_edit_port) + "1");
        binding.tvPort2.setText(StringUtils.getString(R.string.bc_strategy_edit_port) + "2");

        channelAdapter = new TimerChannelAdapter();
        binding.rvChannel.setAdapter(channelAdapter);
        maxCalendar = Calendar.getInstance();
        // The upper bound starts ten years after the current moment and the lower bound at the
        // current moment. Opening in year Y allows dates up to the same instant in Y plus 10.
        maxCalendar.set(Calendar.YEAR, maxCalendar.get(Calendar.YEAR) + 10);
        minCalendar = Calendar.getInstance();
        // Builds timePickerPopup up front, so the date clicks in onClick find a picker to show.
        showTimePicker();
        dayAdapter = new SelectDayAdapter();
        dayAdapter.setNewInstance(monthDays);
        binding.rvDay.setAdapter(dayAdapter);

        TextStyleUtils.setAutoSize(binding.tvEnd, 10, 14, "");
        TextStyleUtils.setAutoSize(binding.tvStart, 10, 14, "");
    }

    @Override
    public void initData() {
        super.initData();
        int index = getIntent().getIntExtra("index", 0);
        int action = getIntent().getIntExtra("type", 0);
        // A new task (-1) starts as a channel task (action 1); a task's type as the panel keeps it
        // (1 charge, 2 channels, as save sends it) becomes its action (0 charge, 1 channels).
        viewModel.actionType.postValue(action == -1 ? 1 : action - 1);
        viewModel.taskIndex = index;

        // Connect mode 3 reads task and channel data from local storage and ignores the heartBeat
        // extra. Other modes parse the heartbeat passed by start for this task index.
        if (AppSession.getInstance().getConnectMode() == 3) {
            getStatusView().hide();
            viewModel.setHeartbeat(null);
            viewModel.queryLocalData();
            List<ChannelInfoBean> channelInfoList = viewModel.getLocalChannels(index);
            channelAdapter.addData(channelInfoList);
        } else {
            BcHeartbeatBean heartBeatBean = (BcHeartbeatBean) getIntent().getSerializableExtra("heartBeat");
            viewModel.setHeartbeat(heartBeatBean);
            viewModel.parseHeartbeat(heartBeatBean, index);
            List<ChannelInfoBean> channelInfoList = viewModel.getChannels(heartBeatBean, index);
            channelAdapter.addData(channelInfoList);
        }

        // The select-all box mirrors whether every loaded channel is selected.
        binding.cbSelectAll.setChecked(viewModel.isAllSelected(channelAdapter.getData()));
        viewModel.setDeviceCallback(getDeviceCallback());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_timer_strategy_setting;
    }

    /**
     * Dereferences customizePopup, chargePopup and dayAdapter, so initVariables and initView must
     * have created them before this runs.
     */
    @Override
    public void initListener() {
        super.initListener();
        timerAdapter.setOnItemChildClickListener(this);
        channelAdapter.setOnItemChildClickListener(this);
        binding.cbSelectAll.setOnClickListener(this);
        binding.tvDown.setOnClickListener(this);
        binding.tvType.setOnClickListener(this);
        binding.tvTypeGuide.setOnClickListener(this);
        binding.rlDeltaPro.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.tvFrequencyDate.setOnClickListener(this);
        binding.ivEditThenTip.setOnClickListener(this);
        customizePopup.setOnclickListener(this::onChargeSelectClick);
        chargePopup.setOnclickListener(this::onBackupSelectClick);
        binding.tvStart.setOnClickListener(this);
        binding.tvEnd.setOnClickListener(this);
        binding.tvOnceDate.setOnClickListener(this);
        binding.slCharging.setOnClickListener(this);
        binding.carCharge.setOnClickListener(this);
        dayAdapter.setOnItemClickListener(this::onItemCheckToggled);
        // notifyDataSetChanged reaches onChanged and notifyItemChanged reaches onItemRangeChanged.
        // Both the select-all path and single channel toggles therefore refresh the selected count
        // label.
        channelAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                TimerStrategySettingActivity.this.updateChannelCount();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                TimerStrategySettingActivity.this.updateChannelCount();
            }
        });

        viewModel.port1Selected.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOpen) {
                // The selected state swaps the port background between the two drawables. Both
                // branches of the context choice pass the application context.
                binding.viewPort1.setBackground(ContextCompat.getDrawable(isOpen ? getApplicationContext() : getApplicationContext(), isOpen ? R.drawable.bc_shape_timer_select_port : R.drawable.bc_shape_timer_port));
            }
        });

        viewModel.port2Selected.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOpen) {
                binding.viewPort2.setBackground(ContextCompat.getDrawable(isOpen ? getApplicationContext() : getApplicationContext(), isOpen ? R.drawable.bc_shape_timer_select_port : R.drawable.bc_shape_timer_port));
            }
        });
    }

    /**
     * Handles the customize popup. The tv_charge option sets frequency 1, and tv_backup sets
     * frequency 3, the value that the save checks pair with onceDate. dismiss() is called on the popup
     * for every id.
     */
    private void onChargeSelectClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_charge) {
            viewModel.frequency.postValue(1);
        } else if (id == R.id.tv_backup) {
            viewModel.frequency.postValue(3);
        }
        customizePopup.dismiss();
    }

    /**
     * Chooses the action type. tv_charge stores 0, which makes save validate and send the two
     * ports; tv_backup stores 1, which makes save use the channel list.
     */
    private void onBackupSelectClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_charge) {
            viewModel.actionType.postValue(0);
        } else if (id == R.id.tv_backup) {
            viewModel.actionType.postValue(1);
        }
        chargePopup.dismiss();
    }

    /**
     * Flips one monthly day flag in place and redraws that row; tapping position 5 while it is
     * false makes it true.
     */
    public final void onItemCheckToggled(BaseQuickAdapter baseQuickAdapter, View adapter, int position) {
        monthDays.set(position, !monthDays.get(position));
        dayAdapter.notifyItemChanged(position);
    }

    /**
     * Creates the popups and lists that initView and initListener depend on, so it must run before
     * them. The two PopupSelectCharge instances share a class, and only customizePopup gets its
     * own option texts here.
     */
    @Override
    public void initVariables() {
        super.initVariables();
        timerPopup = new SelectTimerPopupWindow(this);
        timerPopup.setPopupGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        timerPopup.setSelectTimerListener(this);
        monthPopup = new SelectMonthPopupWindow(this);
        monthPopup.setPopupGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        chargePopup = new PopupSelectCharge(this);
        customizePopup = new PopupSelectCharge(this);
        customizePopup.setOptionTexts(StringUtils.getString(R.string.bc_strategy_edit_customize), StringUtils.getString(R.string.bc_strategy_edit_once));
        lowBatteryPopup = new SelectLowBatteryPopup(this);
        lowBatteryPopup.setPopupGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lowBatteryPopup.setOnLowBatteryListener(this);
        frequencyNames = new ArrayList<>();
        frequencyNames.add(StringUtils.getString(R.string.bc_strategy_edit_everyday));
        frequencyNames.add(StringUtils.getString(R.string.bc_strategy_edit_weekly));
        frequencyNames.add(StringUtils.getString(R.string.bc_strategy_edit_monthly));
        monthDays = new ArrayList<>();
        // The bound is inclusive, so the loop produces 32 false entries.
        for (int i = 0; i <= 31; i++) {
            monthDays.add(false);
        }
    }

    @Override
    public int getVariableId() {
        return BindingIds.viewModel;
    }

    @Override
    public DeviceCallback getDeviceCallback() {
        return deviceStateListener;
    }

    /**
     * Finishes the screen when an ack carries either of the two codes checked. Any other ack is
     * ignored by this listener.
     */
    public final DeviceCallback deviceStateListener = new DeviceCallback() {
        @Override
        public void onAck(CommandAck ack) {
            if (ack.getCmdId() == 82 || ack.getCmdId() == 81) {
                finish();
            }
        }
    };

    @Override
    public void initObserver() {
        super.initObserver();
        // After the early return on ObjectUtils.isEmpty, a list of seven flags is drawn as a week in selectWeek.
        // A list of any other size replaces the monthly day rows.
        viewModel.selectedDays.observe(this, (List<Boolean> days) -> {
            if (ObjectUtils.isEmpty(days))
                return;
            if (days.size() == 7) {
                binding.selectWeek.setSelectList(days);
            } else {
                dayAdapter.getData().clear();
                dayAdapter.addData(days);
            }
        });

        // Merges loaded timers ahead of the add placeholder. Into an empty list they go first and
        // a placeholder is appended; otherwise they are inserted at size minus one, so [A, add]
        // plus [B] gives [A, B, add].
        viewModel.timers.observe(this, (List<TimerBean> timers) -> {
            if (timerList == null) {
                timerList = new ArrayList<>();
            }
            if (timerList.isEmpty()) {
                timerList.addAll(timers);
                TimerBean timerBean = new TimerBean();
                timerBean.setAddItem(true);
                timerList.add(timerBean);
            } else {
                timerList.addAll(timerList.size() - 1, timers);
            }
            timerAdapter.setList(timerList);
        });

        viewModel.frequency.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer strategy) {
                // Only values 0 to 2 have a label, so frequency 3 leaves the current text in
                // place.
                if (strategy < 3 && frequencyNames != null && frequencyNames.size() > 0) {
                    String name = frequencyNames.get(strategy);
                    binding.tvFrequencyDate.setText(name);
                }
            }
        });

        viewModel.chargeLevel.observe(this, this::updateChargePercent);
    }

    /**
     * Appends a percent sign, so 80 is shown as 80%.
     */
    private void updateChargePercent(Integer percent) {
        binding.carCharge.getRightTextView().setText(percent + "%");
    }

    public final void onCancelPicker(View view) {
        pickerPopup.dismiss();
    }

    /**
     * Wires the landscape picker layout; its confirm and cancel buttons behave like the portrait
     * pair.
     */
    public final void bindRangePopupButtons(View view) {
        Button btnConfirm = view.findViewById(R.id.confirm);
        Button btnCancel = view.findViewById(R.id.cancel);
        btnConfirm.setOnClickListener(v -> onConfirmRangePicker(v));
        btnCancel.setOnClickListener(v -> onCancelPicker(v));
    }

    /**
     * Posts the option value at selectedPickerIndex to chargePower. Integer.parseInt throws
     * NumberFormatException if that value is not a plain integer string.
     */
    public final void onConfirmRangePicker(View view) {
        int selectedPosition = Integer.parseInt(viewModel.getPowerOptions().get(selectedPickerIndex).getValue());
        viewModel.chargePower.postValue(selectedPosition);
        pickerPopup.dismiss();
    }

    public final void onConfirmPicker(View view) {
        int selectedPosition = Integer.parseInt(viewModel.getPowerOptions().get(selectedPickerIndex).getValue());
        viewModel.chargePower.postValue(selectedPosition);
        pickerPopup.dismiss();
    }

    public final void onDismissPicker(View view) {
        pickerPopup.dismiss();
    }

    public final void bindPickerButtons(View view) {
        Button btnConfirm = view.findViewById(R.id.confirm);
        Button btnCancel = view.findViewById(R.id.cancel);
        btnConfirm.setOnClickListener(v -> onConfirmPicker(v));
        btnCancel.setOnClickListener(v -> onDismissPicker(v));
    }

    /**
     * The time picker layout routes its buttons back to onClick, where the cancel and confirm ids
     * act on timePickerPopup.
     */
    public final void bindPopupButtons(View view) {
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
    }

    public static void onPickerSelected(int idx1, int idx2, int idx3, View view) {
    }

    /**
     * Only the first column index is kept, since showChargingPicker supplies a single option list.
     */
    public final void onPickerScroll(int p1, int p2, int p3) {
        selectedPickerIndex = p1; // 拿到当前触发是哪一个
    }

    /**
     * Builds a new picker on each call, choosing the layout and button binding by isLandscape. It
     * then presets the row whose value equals the current power text.
     */
    public final void showChargingPicker() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (p1, p2, p3, v) -> onPickerSelected(p1, p2, p3, v));
        if (isLandscape(this, getWindow())) {
            builder = builder.setLayoutRes(R.layout.device_setting_ac_mac_input_power_navigation, (e) -> bindRangePopupButtons(e));
        } else {
            builder = builder.setLayoutRes(R.layout.device_setting_ac_mac_input_power, (e) -> bindPickerButtons(e));
        }
        pickerPopup = builder.setItemVisibleCount(5)
                .setContentTextSize(14)
                .setTextColorCenter(Color.parseColor("#00ebd0"))
                .isRestoreItem(true)
                .setLineSpacingMultiplier(2.8f)
                .setTextColorOut(Color.parseColor("#505867"))
                .setDividerColor(0)
                .setOptionsSelectChangeListener((p1, p2, p3) -> onPickerScroll(p1, p2, p3))
                .build();
        List<PickerViewData> options1Items = viewModel.getPowerOptions();
        // Takes the part of the right text before the watt unit string: text reading 1200 followed
        // by the unit yields 1200, which is matched against option values. If nothing matches, no
        // row is preset.
        String currentString = binding.slCharging.getRightTextView().getText().toString().split(StringUtils.getString(R.string.unit_watt))[0];
        pickerPopup.setPicker(options1Items);
        selectedPickerIndex = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            PickerViewData stateList = options1Items.get(i);
            if (StringUtils.equals(stateList.getValue(), currentString)) { // 设置初始化
                pickerPopup.setSelectOptions(i);
                selectedPickerIndex = i;
                break;
            }
        }
        pickerPopup.show();
    }

    /**
     * Returns true when the measured size differs from the real display size. In landscape
     * orientation it compares the content view width with the display width; otherwise it compares
     * the visible frame bottom with the display height. The context supplies only the orientation.
     */
    public boolean isLandscape(Context context, Window window) {
        Display display = window.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getRealSize(outPoint);
        View mRootView = window.getDecorView();
        // decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
        // 通过decorView获取到程序显示的内容高度
        int resultHeight;
        if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
            View contentView = mRootView.findViewById(Window.ID_ANDROID_CONTENT);
            resultHeight = contentView.getWidth();
            return !(resultHeight == outPoint.x);
        } else {
            Rect outRect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(outRect);
            resultHeight = outRect.bottom;
            return !(resultHeight == outPoint.y);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Copies the box state left after toggle() to every channel. notifyDataSetChanged then
        // refreshes the count label through the adapter observer.
        if (id == R.id.cb_select_all) {
            binding.cbSelectAll.toggle();
            boolean checked = binding.cbSelectAll.isChecked();
            List<ChannelInfoBean> beans = channelAdapter.getData();
            for (ChannelInfoBean one : beans) {
                one.setSelect(checked);
            }
            channelAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_down) { // 保存
            if (AppSession.getInstance().isLogin()) {
                // The tracking value is 1 or 2 for logged-in users, depending on
                // AppConfig.isDebug, and 0 for logged-out users.
                TrackingManager.getInstance().onEvent("automation_save", AppConfig.isDebug ? "1" : "2");
            } else {
                TrackingManager.getInstance().onEvent("automation_save", "0");
            }
            Integer action = viewModel.actionType.getValue();
            // 先判断流程是否正确
            if (viewModel.frequency.getValue() != 3 && viewModel.startDate.getValue() == null) {
                ToastUtils.showShort(R.string.bc_strategy_edit_tip_select_start_day);
                return;
            }

            if (viewModel.frequency.getValue() != 3 && viewModel.endDate.getValue() == null) {
                ToastUtils.showShort(R.string.bc_strategy_edit_tip_select_end_day);
                return;
            }

            if (viewModel.frequency.getValue() == 3 && viewModel.onceDate.getValue() == null) {
                ToastUtils.showShort(R.string.bc_strategy_edit_tip_select_exe_once_day);
                return;
            }
            // Weekly mode needs a true flag in selectWeek, and monthly mode needs one in
            // monthDays. Each loop breaks on the first true flag and toasts if it runs past the
            // end, so an empty list also fails.
            if (viewModel.frequency.getValue() == 1) {
                int tag = 0;
                for (; ; tag++) {
                    if (tag < binding.selectWeek.getSelectList().size()) {
                        if (binding.selectWeek.getSelectList().get(tag)) {
                            break;
                        }
                    } else {
                        LogUtils.e("mViewDataBinding.selectWeek.getSelectList() is all false!!!");
                        ToastUtils.showShort(R.string.bc_userguide_steptwo_blankpop);
                        return;
                    }
                }
            } else if (viewModel.frequency.getValue() == 2) {
                int tag1 = 0;
                for (; ; tag1++) {
                    if (tag1 < getMonthlyDays().size()) {
                        if (getMonthlyDays().get(tag1)) {
                            break;
                        }
                    } else {
                        LogUtils.e("getMonthLyData is all false!!!");
                        ToastUtils.showShort(R.string.bc_userguide_steptwo_blankpop);
                        return;
                    }
                }
            }

            // A lone timer entry with start and end both at 00:00 counts as no timer chosen.
            if (timerAdapter.getData().size() == 1 && timerAdapter.getData().get(0).getStartHour() == 0
                    && timerAdapter.getData().get(0).getStartMin() == 0 && timerAdapter.getData().get(0).getEndMin() == 0
                    && timerAdapter.getData().get(0).getEndHour() == 0) {
                LogUtils.e("mTimerAdapter.getData() has not select!!!");
                ToastUtils.showShort(R.string.bc_userguide_steptwo_blankpop);
                return;
            }

            // A non-zero action needs at least one selected channel; action 0 needs port 1 or port
            // 2 checked instead.
            if (action != 0) {
                int flag = 0;
                for (; ; flag++) {
                    if (flag < channelAdapter.getData().size()) {
                        if (channelAdapter.getData().get(flag).isSelect()) {
                            break;
                        }
                    } else {
                        ToastUtils.showShort(R.string.bc_userguide_steptwo_blankpop);
                        return;
                    }
                }
            } else if (!binding.cbPort1.isChecked() && !binding.cbPort2.isChecked()) {
                ToastUtils.showShort(R.string.bc_strategy_recharge_msg);
                return;
            }

            // BLE is used only when connect mode is 3 and the device is connected over BLE. Mode 3
            // without that connection falls through to saveTask. The day list sent is selectWeek
            // for frequency 1 and monthDays otherwise.
            if (AppSession.getInstance().getConnectMode() == 3 && UserSession.isBleConnected(deviceBean)) {
                viewModel.postLoading();
                if (action == 0) {
                    viewModel.sendChargeTaskByBle(deviceBean.getBleAddress(), 1, 1 == viewModel.frequency.getValue() ?
                            binding.selectWeek.getSelectList() : getMonthlyDays(), binding.cbPort1.isChecked(),
                            binding.cbPort2.isChecked(), timerAdapter.getData());
                } else {
                    // 通知给本地蓝牙
                    viewModel.sendChannelTaskByBle(deviceBean.getBleAddress(), 2, 1 ==
                            viewModel.frequency.getValue() ? binding.selectWeek.getSelectList() : getMonthlyDays(),
                            channelAdapter.getData(), timerAdapter.getData());
                }
                // Each send schedules MSG_TIMEOUT, and handleMessage decides whether to click save
                // again.
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
            } else {
                viewModel.postLoading();
                viewModel.saveTask(1 == viewModel.frequency.getValue() ? binding.selectWeek.getSelectList() :
                        getMonthlyDays(), binding.cbPort1.isChecked(), binding.cbPort2.isChecked(), channelAdapter.getData(), timerAdapter.getData());
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
            }

        } else if (id == R.id.cancel) { // 时间选择弹出框
            timePickerPopup.dismiss();
        } else if (id == R.id.confirm) { // 时间选择弹出框
            // Confirm differs from cancel only by the returnData() call made before dismiss().
            timePickerPopup.returnData();
            timePickerPopup.dismiss();
        } else if (id == R.id.tv_start) {
            // When an end date exists, the start range runs from today to that end date. The
            // picker is rebuilt so the new bounds apply before it is shown.
            pendingDateView = binding.tvStart;
            if (viewModel.endDate.getValue() != null) { // 有结束日期先计算开始日期的范围
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(Calendar.MINUTE, 0);
                selectedDate.set(Calendar.SECOND, 0);
                selectedDate.set(Calendar.HOUR, 0);
                minCalendar.setTime(selectedDate.getTime());
                maxCalendar.setTime(viewModel.endDate.getValue());
                showTimePicker();
            }

            if (viewModel.startDate.getValue() != null) { // 回显功能
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(viewModel.startDate.getValue());
                timePickerPopup.setDate(selectedDate);
            }

            timePickerPopup.show();
        } else if (id == R.id.tv_end) {
            pendingDateView = binding.tvEnd;
            // With a start date set, the end range starts at it, and the upper bound is pushed ten
            // years past its current value.
            if (viewModel.startDate.getValue() != null) { // 有开始日期先计算结束日期的范围
                minCalendar.setTime(viewModel.startDate.getValue());
                maxCalendar.set(Calendar.YEAR, maxCalendar.get(Calendar.YEAR) + 10);
                showTimePicker();
            }

            if (viewModel.endDate.getValue() != null) { // 回显功能
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(viewModel.endDate.getValue());
                timePickerPopup.setDate(selectedDate);
            }

            timePickerPopup.show();
        } else if (id == R.id.tv_type || id == R.id.tv_type_guide) {
            customizePopup.showPopupWindow(binding.tvType);
        } else if (id == R.id.rl_delta_pro) {
            chargePopup.showPopupWindow(binding.rlDeltaPro);
        } else if (id == R.id.tv_once_date) {
            // The once-date click resets the lower bound to the current moment but keeps
            // maxCalendar as last set, then rebuilds and shows the picker.
            pendingDateView = binding.tvOnceDate;
            minCalendar = Calendar.getInstance();
            showTimePicker();
            timePickerPopup.show();
        } else if (id == R.id.slCharging) {
            showChargingPicker();
        } else if (id == R.id.car_charge) {
            showCarChargePopup();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_frequency_date) {
            showFrequencyPopup();
        } else if (id == R.id.ivEditThenTip) {
            showEditTipPopup();
        }
    }

    @Override
    public void onTimeSelect(Date datetime, View v) {
        if (pendingDateView != null) {
            if (pendingDateView.getId() == R.id.tv_start) {
                viewModel.startDate.postValue(datetime);
            } else if (pendingDateView.getId() == R.id.tv_end) {
                datetime.setHours(23);
                datetime.setMinutes(59);
                datetime.setSeconds(59);
                viewModel.endDate.postValue(datetime);
            } else {
                viewModel.onceDate.postValue(datetime);
            }
        }

        // Cleared so that a later callback with no pending field changes nothing.
        pendingDateView = null;
    }

    /**
     * Opens a level picker seeded with the current chargeLevel. A chosen level also sets
     * lowerLevel five below it, so 80 gives 75, and writes the label directly.
     */
    public final void showCarChargePopup() {
        Integer currentPercent = viewModel.chargeLevel.getValue();
        BackupChaDiscPopup backupChaDiscPopup = new BackupChaDiscPopup(this);
        backupChaDiscPopup.setPopupGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        backupChaDiscPopup.setTitle(StringUtils.getString(R.string.device_setting_general_smart_protection_charge));
        backupChaDiscPopup.setNote(StringUtils.getString(R.string.device_setting_general_charge_level_note));
        backupChaDiscPopup.setRange(50f, 101f, 0f);
        backupChaDiscPopup.setValue(currentPercent);
        backupChaDiscPopup.setOnLevelSelectListener(new BackupChaDiscPopup.OnLevelSelectListener() {
            @Override
            public void onLevelSelected(int newValue) {
                viewModel.chargeLevel.setValue(newValue);
                viewModel.lowerLevel.setValue(newValue - 5);
                binding.carCharge.getRightTextView().setText(newValue + "%");
            }
        });
        backupChaDiscPopup.showPopupWindow();
    }

    /**
     * Inserts a new timer before the add placeholder, creating the placeholder when the list is
     * empty, then resets the adapter list.
     */
    @Override
    public void onTimerAdded(TimerBean bean) {
        if (timerList == null) {
            timerList = new ArrayList<>();
        }
        if (timerList.isEmpty()) {
            timerList.add(bean);
            TimerBean timerBean = new TimerBean();
            timerBean.setAddItem(true);
            timerList.add(timerBean);
        } else {
            timerList.add(timerList.size() - 1, bean);
        }
        timerAdapter.setList(timerList);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            if (timerList != null && !timerList.isEmpty() && position < timerList.size()) {
                timerList.remove(position);
            }
            baseQuickAdapter.removeAt(position);
        } else if (view.getId() == R.id.channel_check) {
            LogUtils.e("timer 被点击了");
            if (baseQuickAdapter.getData().get(position) instanceof ChannelInfoBean) {
                ChannelInfoBean channelInfoBean = (ChannelInfoBean) baseQuickAdapter.getData().get(position);
                if (channelInfoBean.isSelect()) {
                    channelInfoBean.setSelect(false);
                } else {
                    channelInfoBean.setSelect(true);
                }
                channelAdapter.notifyItemChanged(position);
            }
            binding.cbSelectAll.setChecked(viewModel.isAllSelected(channelAdapter.getData()));
        } else if (view.getId() == R.id.iv_add) {
            timerPopup.showPopupWindow();
        }
    }

    /**
     * Counts selected channels against the total, so 3 selected out of 8 shows 3/8.
     */
    public final void updateChannelCount() {
        List<ChannelInfoBean> data = channelAdapter.getData();
        int count = 0;
        for (ChannelInfoBean one : data) {
            if (one.isSelect()) {
                count++;
            }
        }
        binding.tvChannelCount.setText(count + "/" + data.size());
    }

    /**
     * True once more than three retries have run, that is, at retryCount 4.
     */
    private boolean isRetryExceeded() {
        return retryCount > 3;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        }
        if (msg.what == MSG_TIMEOUT) {
            if (isRetryExceeded()) {
                retryCount = 0;
                hideLoading();
            } else {
                retryCount++;
                // performClick reruns the whole save path, including validation, tracking and a
                // fresh timeout.
                binding.tvDown.performClick();
            }
        }
        return false;
    }

    /**
     * Captures the current frequency when the popup opens and passes it to onFrequencySelected, so
     * reselecting the same item changes nothing.
     */
    public final void showFrequencyPopup() {
        NormalSettingWithDialogPopup settingPopup = new NormalSettingWithDialogPopup(this, frequencyNames);
        settingPopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        int mode = viewModel.frequency.getValue();
        settingPopup.setSelectedIndex(mode);
        settingPopup.setOnItemClickListener((adapter, view, pos) -> onFrequencySelected(mode, settingPopup, adapter, view, pos));
        settingPopup.showPopupWindow();
    }

    public List<Boolean> getMonthlyDays() {
        return monthDays;
    }

    /**
     * Clamps the lower bound to one millisecond before the upper bound when it is later, then
     * builds a fresh picker from both calendars. Callers that change either bound must call this
     * again before showing the picker.
     */
    public final void showTimePicker() {
        if (minCalendar.after(maxCalendar)) { // 开始日期不能晚于结束日期
            minCalendar.setTimeInMillis(maxCalendar.getTimeInMillis() - 1);
        }
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, this);
        timePickerBuilder.setLayoutRes(R.layout.bc_layout_time_picker, e -> bindPopupButtons(e));
        timePickerBuilder.isDialog(true);
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setLabel("", "", "", "", "", "");
        timePickerBuilder.setContentTextSize(20);
        timePickerBuilder.setRangDate(minCalendar, maxCalendar);
        timePickerBuilder.setTextColorCenter(ColorUtils.getColor(R.color.white));
        timePickerBuilder.setBgColor(Color.TRANSPARENT);
        timePickerBuilder.setDividerColor(Color.TRANSPARENT);
        timePickerBuilder.setOutSideColor(Color.TRANSPARENT);
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.setItemVisibleCount(5);
        timePickerPopup = timePickerBuilder.build();
        // Standard window attributes: bottom gravity and a width of 350 dp converted to pixels.
        Window window = timePickerPopup.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = DensityUtils.dp2px(this, 350f);
        }

        // The content view's layout params drop the side margins and get a 10 dp bottom margin.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) timePickerPopup.getDialogContainerLayout().getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.bottomMargin = DensityUtils.dp2px(this, 10f);
    }

    /**
     * Skips the update when the same position is chosen. Otherwise it updates the label and sets
     * frequency synchronously with setValue.
     */
    public final void onFrequencySelected(int strategy, NormalSettingWithDialogPopup popupWindow, BaseQuickAdapter baseQuickAdapter, View v, int pos) {
        if (strategy != pos) {
            String name = frequencyNames.get(pos);
            binding.tvFrequencyDate.setText(name);
            viewModel.frequency.setValue(pos);
        }
        popupWindow.dismiss();
    }
}
