/*
 * Shows one circuit of the panel: its label, an energy bar chart with selectable statistics
 * ranges, and controls for power source, on/off switching and add/sub adjustment. Device data
 * reaches heartbeatListener, which forwards heartbeats and module/circuit updates into
 * ChannelInfoViewModel. The activity observes the view model's barChartData and channelInfo and
 * renders them. mHandler runs three timed messages: a recurring 3-second poll, a 200 ms debounce
 * that applies buffered add/sub steps, and a message that re-enables refresh after a command. The
 * flags userOperating, autoRefresh and the view model's canRefresh decide whether incoming updates
 * start new requests while a command or user choice is pending.
 */
package com.galrador.smartpanel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrador.base.utils.FormatUtils;
import com.galrador.base.utils.TimeUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.view.popup.GotItTipPopup;
import com.galrador.common.view.popup.TipPopup;
import com.galrador.popup.WarnPopup;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.BcActChannelInfoBinding;
import com.galrador.smartpanel.bean.BcBarChartBean;
import com.galrador.smartpanel.bean.BcBarChartItemBean;
import com.galrador.smartpanel.bean.ChannelInfoBean;
import com.galrador.smartpanel.ui.viewmodel.ChannelInfoViewModel;
import com.galrador.smartpanel.widget.PowerSelectPopupWindow;
import com.galrador.smartpanel.widget.SelectStatisticsTypePopup;
import com.gyf.immersionbar.ImmersionBar;

import event.CommandAck;

import session.AppSession;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import binding.BindingIds;
import callback.DeviceCallback;

/**
 * 单位回路 页面
 */
public class ChannelInfoActivity extends BcBaseActivity<BcActChannelInfoBinding, ChannelInfoViewModel> implements View.OnClickListener {
    /**
     * Handler codes: MSG_ENABLE_REFRESH ends the loading state and sets canRefresh,
     * MSG_POLL_STATUS requests channel info and re-posts itself, MSG_REPEAT_ADJUST applies the
     * add/sub steps gathered during the debounce.
     */
    public static final int MSG_ENABLE_REFRESH = 1;
    public static final int MSG_POLL_STATUS = 2;
    public static final int MSG_REPEAT_ADJUST = 3;
    /**
     * Fallback wait after a command before refresh is re-enabled without an ACK; an ACK with cmdId
     * 16 replaces it with DELAY_POLL_MS counted from the ACK.
     */
    public static final int DELAY_COMMAND_TIMEOUT_MS = 5_000;
    public static final int DELAY_POLL_MS = 3_000;

    public PowerSelectPopupWindow powerSelectPopup;
    public SelectStatisticsTypePopup statisticsTypePopup;

    /**
     * Set when the user picks a statistics type; blocks onRequestRefresh and label-driven requests
     * until updateBarChart receives a changed chart with items.
     */
    public boolean userOperating;
    /**
     * Cleared on every updateBarChart call and set again by the poll and adjust messages;
     * updateCircuitLabel only requests channel info while it is true.
     */
    public boolean autoRefresh = true;

    public GotItTipPopup gotItPopup;

    /**
     * Extras are read back under the same keys: position and data in loadData, deviceListItemBean
     * in readDeviceFromIntent; data is read with getSerializableExtra.
     */
    public static void start(Context mContext, int position, BcHeartbeatBean heartbeatBean, DeviceListItemBean deviceListItemBean) {
        Intent intent = new Intent(mContext, ChannelInfoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("data", heartbeatBean);
        intent.putExtra("deviceListItemBean", deviceListItemBean);
        mContext.startActivity(intent);
    }

    @Override
    public DeviceCallback getHeartbeatListener() {
        return heartbeatListener;
    }

    /**
     * Registered with the view model in loadData and also returned by getHeartbeatListener, so
     * both paths deliver to the same callbacks.
     */
    public final DeviceCallback heartbeatListener = new DeviceCallback() {
        @Override
        public void onHeartbeat(BcHeartbeatBean heartbeatBean) {
            // The heartbeat is stored before channel data is derived from it.
            mViewModel.setHeartbeatData(heartbeatBean);
            mViewModel.updateChannelData(heartbeatBean);
        }

        @Override
        public void onMr500HeartBeat() {
            // Only in connect mode 3 does this event trigger a heartbeat request; in other modes
            // it is just logged.
            if (AppSession.getInstance().getConnectMode() == 3) {
                LogUtils.debug(TAG, "onMr500HeartBeat");
                mViewModel.requestHeartbeat();
            } else {
                LogUtils.debug(TAG, "当前连接方式: " + AppSession.getInstance().getConnectMode());
            }
        }

        @Override
        public void onModuleUpdate() {
            // canRefresh is false while a switch command is pending, so module and circuit updates
            // are dropped until MSG_ENABLE_REFRESH runs.
            if (mViewModel.canRefresh) {
                mViewModel.refreshModule();
            }
        }

        @Override
        public void onCircuitUpdate() {
            if (mViewModel.canRefresh) {
                mViewModel.refreshCircuit();
            }
        }

        @Override
        public void onReceiverAck(CommandAck commandAck) {
            // Only an ACK for command 16 moves the re-enable: the pending 5-second message is
            // replaced by a 3-second one. Example: command sent at 0 s, ACK at 1 s, refresh
            // resumes at 4 s instead of 5 s.
            if (commandAck.getCmdId() == 16) {
                LogUtils.debug(TAG, "onReceiverAck: 收到ACK" + commandAck.getCmdId());
                mHandler.removeMessages(MSG_ENABLE_REFRESH);
                mHandler.sendEmptyMessageDelayed(MSG_ENABLE_REFRESH, DELAY_POLL_MS);
            }
        }

        @Override
        public void onRequestRefresh() {
            // A refresh request is ignored while a command is pending or while the user is
            // changing the statistics type.
            if (mViewModel.canRefresh) {
                if (!userOperating) {
                    mViewModel.requestChannelInfo();
                }
            }
        }
    };

    private void showGotItTip(String tips) {
        // The popup is created once and reused; a new tip is dropped while one is already showing.
        if (null == gotItPopup) {
            gotItPopup = new GotItTipPopup(this);
        }
        if (!gotItPopup.isShowing()) {
            gotItPopup.setPopupGravity(Gravity.CENTER);
            gotItPopup.setTipContent(tips);
            gotItPopup.showPopupWindow();
        }
    }

    @Override
    public void readDeviceFromIntent() {
        // May be null; getBleAddress guards against that before commands are sent.
        mDeviceListItemBean = getIntent().getParcelableExtra("deviceListItemBean");
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Messages the base class handles take priority over the codes below.
        if (super.handleMessage(msg)) return true;
        switch (msg.what) {
            case MSG_ENABLE_REFRESH:
                mViewModel.postIdle();
                mViewModel.canRefresh = true;
                break;
            case MSG_POLL_STATUS:
                mViewModel.requestChannelInfo();
                autoRefresh = true;
                // Re-posting keeps a 3-second poll cycle running from the first message posted in
                // loadData.
                mHandler.sendEmptyMessageDelayed(MSG_POLL_STATUS, DELAY_POLL_MS);
                break;
            case MSG_REPEAT_ADJUST:
                // Dropping the pending poll and posting a new one restarts the timer, so the next
                // poll comes 3 s after the adjustment is applied rather than sooner.
                mHandler.removeMessages(MSG_POLL_STATUS);
                autoRefresh = true;
                mViewModel.applyAdjust();
                mHandler.sendEmptyMessageDelayed(MSG_POLL_STATUS, DELAY_POLL_MS);
                break;
        }
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        // Created here because bindClickListeners registers onClick on this popup and would
        // dereference it.
        powerSelectPopup = new PowerSelectPopupWindow(this);
        powerSelectPopup.setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void loadData() {
        super.loadData();
        mViewModel.setDeviceCallback(heartbeatListener);
        // Defaults to 0 when the extra is absent.
        mViewModel.position = getIntent().getIntExtra("position", 0);
        int curMode = AppSession.getInstance().getConnectMode();
        // Mode 3 fetches a fresh heartbeat; other modes reuse the heartbeat passed to start.
        if (curMode == 3) {
            mViewModel.requestHeartbeat();
        } else {
            BcHeartbeatBean heartBeatBean = (BcHeartbeatBean) getIntent().getSerializableExtra("data");
            mViewModel.setHeartbeatData(heartBeatBean);
        }
        // The first poll runs 3 s after loading.
        mHandler.sendEmptyMessageDelayed(MSG_POLL_STATUS, DELAY_POLL_MS);
        getDeviceManager().startHeartbeat();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bc_act_channel_info;
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        mBinding.ivBack.setOnClickListener(this);
        // The popup's buttons (tv_mains, tv_power_station, tv_off) are routed into onClick.
        powerSelectPopup.setOnclickListener(this);
        mBinding.tvStrategy.setOnClickListener(this);
        mBinding.ivAdd.setOnClickListener(this);
        mBinding.ivSub.setOnClickListener(this);
        mBinding.tvSelectStatistics.setOnClickListener(this);
        // These controls use dedicated handlers instead of the id chain in onClick.
        mBinding.ivSwitch.setOnClickListener(this::onCircuitSwitchClicked);
        mBinding.barChart.setBcBarCharListener(this::onBarChartItemSelected);
        mBinding.ivAutoTip.setOnClickListener(this::onAutoOffInfoClicked);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_mains) {
            // Tracking value is "1" when connected in local mode, "2" when connected otherwise and
            // "0" when disconnected; every tracked event here uses this pattern.
            if (AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("circuit_switch_grid", AppConfig.isLocalMode ? "1" : "2");
            } else {
                TrackingManager.getInstance().track("circuit_switch_grid", "0");
            }
            powerSelectPopup.dismiss();
            // The loading state lasts until MSG_ENABLE_REFRESH calls postIdle.
            mViewModel.postLoading();
            // Source code 0 is sent for tv_mains, 1 for tv_power_station and 2 for tv_off.
            mViewModel.setPowerSource(getBleAddress(), 0);
            mHandler.sendEmptyMessageDelayed(MSG_ENABLE_REFRESH, DELAY_COMMAND_TIMEOUT_MS);
        } else if (id == R.id.tv_power_station) {
            if (AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("circuit_switch_battery", AppConfig.isLocalMode ? "1" : "2");
            } else {
                TrackingManager.getInstance().track("circuit_switch_battery", "0");
            }
            // Switching to the power station is refused when the current source type equals acType
            // or solarType; a tip is shown, the popup stays open and no command is sent.
            int siteGteType = mViewModel.getSourceType();
            if (siteGteType == mViewModel.acType) {
                showGotItTip(StringUtils.getString(R.string.bc_err_circuit_switch_source_ac_fail));
            } else if (mViewModel.getSourceType() == mViewModel.solarType) {
                showGotItTip(StringUtils.getString(R.string.bc_err_circuit_switch_source_solar_fail));
            } else {
                powerSelectPopup.dismiss();
                mViewModel.postLoading();
                mViewModel.setPowerSource(getBleAddress(), 1);
                mHandler.sendEmptyMessageDelayed(MSG_ENABLE_REFRESH, DELAY_COMMAND_TIMEOUT_MS);
            }
        } else if (id == R.id.tv_off) {
            if (AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("circuit_switch_off", AppConfig.isLocalMode ? "1" : "2");
            } else {
                TrackingManager.getInstance().track("circuit_switch_off", "0");
            }
            powerSelectPopup.dismiss();
            mViewModel.postLoading();
            mViewModel.setPowerSource(getBleAddress(), 2);
            mHandler.sendEmptyMessageDelayed(MSG_ENABLE_REFRESH, DELAY_COMMAND_TIMEOUT_MS);
        } else if (id == R.id.tv_strategy) {
            powerSelectPopup.showPopupWindow(mBinding.tvStrategy);
        } else if (id == R.id.iv_add) {
            // Debounce: each tap cancels the pending adjust and schedules a new one 200 ms later.
            // Example: three taps 100 ms apart call increase three times but applyAdjust once, 200
            // ms after the last tap.
            if (mHandler.hasMessages(MSG_REPEAT_ADJUST)) {
                mHandler.removeMessages(MSG_REPEAT_ADJUST);
            }
            mHandler.sendEmptyMessageDelayed(MSG_REPEAT_ADJUST, 200);
            mViewModel.increase();
        } else if (id == R.id.iv_sub) {
            if (mHandler.hasMessages(MSG_REPEAT_ADJUST)) {
                mHandler.removeMessages(MSG_REPEAT_ADJUST);
            }
            mHandler.sendEmptyMessageDelayed(MSG_REPEAT_ADJUST, 200);
            mViewModel.decrease();
        } else if (id == R.id.tv_select_statistics) {
            if (AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("circuit_graph_filter", AppConfig.isLocalMode ? "1" : "2");
            } else {
                TrackingManager.getInstance().track("circuit_graph_filter", "0");
            }
            // Built on first open, so the item list, including the month entry, reflects the
            // connect mode at that moment.
            if (statisticsTypePopup == null) {
                initStatisticsPopup();
            }
            // Matches the popup width to the anchor text before showing it below it.
            statisticsTypePopup.setWidth(mBinding.tvSelectStatistics.getWidth());
            statisticsTypePopup.showPopupWindow(mBinding.tvSelectStatistics);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports page time on every pause, not only when leaving.
        TrackingManager.getInstance().trackPageEnd("circuit", getPageStartTime());
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // These two observers are the only paths that redraw the chart and the circuit label.
        mViewModel.barChartData.observe(this, this::updateBarChart);
        mViewModel.channelInfo.observe(this, this::updateCircuitLabel);
    }

    @Override
    public int getViewModelVariableId() {
        return BindingIds.viewModel;
    }

    public final void initStatisticsPopup() {
        statisticsTypePopup = new SelectStatisticsTypePopup(this);
        List<String> items = new ArrayList<>();
        items.add(StringUtils.getString(R.string.bc_line_detail_day));
        items.add(StringUtils.getString(R.string.bc_line_detail_week));
        // Month is offered only in connect mode 4; list positions are the statistics type values
        // passed to setStatisticsType.
        if (AppSession.getInstance().getConnectMode() == 4) {
            items.add(StringUtils.getString(R.string.bc_line_detail_month));
        }
        statisticsTypePopup.setItems(items);
        // items is captured so the chosen entry's text can be written to tvSelectStatistics.
        statisticsTypePopup.getAdapter().setOnItemClickListener((adapter, view, position) -> onStatisticsTypeSelected(items, adapter, view, position));
    }

    public final void onBarChartItemSelected(BcBarChartItemBean itemBean) {

        // Shows the tapped bar's rounded value and its date; a 24-bar chart adds the hour from the
        // item key, e.g. key 13 gives "month-day 13:00".
        String power = String.valueOf(FormatUtils.round(itemBean.getValue()));
        String time = TimeUtils.formatDate(itemBean.getYear(), itemBean.getMonth(), itemBean.getDay());
        if (itemBean.getShowNum() == 24) {
            time = TimeUtils.formatMonthDay(itemBean.getMonth(), itemBean.getDay()) + " " + itemBean.getKey() + ":00";
        }

        mBinding.tvDate.setText(time);
        power = FormatUtils.formatNumber(power);
        mBinding.tvValue.setText(power);

        BcBarChartBean barChartBean = mViewModel.barChartData.getValue();
        if (null == barChartBean) return;
        // The stored index keeps this bar selected after the next chart refresh; indexOf gives -1
        // when the item is not in the current chart, which updateBarChart treats as showing the
        // total.
        int pos = barChartBean.getBarChartItemBeans().indexOf(itemBean);
        mViewModel.setSelectedIndex(pos);
    }

    public final void updateBarChart(BcBarChartBean barChartBean) {

        // Every delivery clears autoRefresh, even when the chart is unchanged and the method
        // returns early.
        autoRefresh = false;

        // An unchanged chart leaves the texts, userOperating and the stored chart untouched.
        if (!mViewModel.isChartChanged(
                mBinding.barChart.getBarChartBean(),
                barChartBean
        )
        ) {
            return;
        }

        String time;
        String power = "0.00";
        List<BcBarChartItemBean> bcBarChartItemBeanList = barChartBean.getBarChartItemBeans();
        // Date and value labels are rewritten only in this branch; the chart itself is replaced
        // below in either case.
        if (CollectionUtils.isNotEmpty(bcBarChartItemBeanList)) {
            String year;
            String month;
            String day;
            // The last item supplies the end date of the displayed period.
            BcBarChartItemBean lastItemBean = bcBarChartItemBeanList.get(bcBarChartItemBeanList.size() - 1);
            year = lastItemBean.getYear();
            month = lastItemBean.getMonth();
            day = lastItemBean.getDay();

            // Statistics type 0 labels single bars by hour; a selected index of -1 means the
            // period total is shown.
            if (mViewModel.getStatisticsType() == 0) {
                // 日
                if (mViewModel.getSelectedIndex() == -1) {
                    time = TimeUtils.formatDate(year, month, day);
                    power = String.valueOf(barChartBean.getTotalPower());
                    mBinding.tvDate.setText(time);
                } else if (mViewModel.getSelectedIndex() >= barChartBean.getBarChartItemBeans().size()) {
                    power =  "0.00";
                } else {
                    BcBarChartItemBean bcBarChartItemBean = barChartBean.getBarChartItemBeans().get(mViewModel.getSelectedIndex());
                    power = String.valueOf(bcBarChartItemBean.getValue());

                    time = TimeUtils.formatMonthDay(bcBarChartItemBean.getMonth(), bcBarChartItemBean.getDay()) + " " + bcBarChartItemBean.getKey() + ":00";
                    mBinding.tvDate.setText(time);
                }
            } else {
                // 非日
                if (mViewModel.getSelectedIndex() == -1) {

                    BcBarChartItemBean startItemBean = bcBarChartItemBeanList.get(0);
                    String startYear = startItemBean.getYear();
                    String startMonth = startItemBean.getMonth();
                    String startDay = startItemBean.getDay();
                    // Within one year the range start is shown with month and day only; across
                    // years both ends show the full date.
                    if (startYear.equals(year)) {
                        time = String.format("%s~%s", TimeUtils.formatMonthDay(startMonth, startDay), TimeUtils.formatDate(year, month, day));
                    } else {

                        time = String.format("%s~%s", TimeUtils.formatDate(startYear, startMonth, startDay), TimeUtils.formatDate(year, month, day));

                    }
                    power = String.valueOf(barChartBean.getTotalPower());
                    mBinding.tvDate.setText(time);
                } else if (mViewModel.getSelectedIndex() >= barChartBean.getBarChartItemBeans().size()) {
                    power =  "0.00";
                } else {
                    BcBarChartItemBean bcBarChartItemBean = barChartBean.getBarChartItemBeans().get(mViewModel.getSelectedIndex());
                    power = String.valueOf(bcBarChartItemBean.getValue());
                    time = TimeUtils.formatDate(bcBarChartItemBean.getYear(), bcBarChartItemBean.getMonth(), bcBarChartItemBean.getDay());
                    mBinding.tvDate.setText(time);
                }
            }
            // Every path that reaches here sets power, so tvValue always changes when the chart
            // has items.
            power = FormatUtils.formatNumber(power);
            mBinding.tvValue.setText(power);
            // A chart with items ends the user operation, letting automatic refresh resume.
            if (userOperating) userOperating = false;
        }

        // Stored so the next isChartChanged call compares against what is displayed.
        mBinding.barChart.setBarChartBean(barChartBean);
    }

    public final void updateCircuitLabel(ChannelInfoBean item) {
        // Without channel info the name shows "0".
        if (item == null) {
            mBinding.tvName.setText("0");
            return;
        }
        String title;
        // Type 5 joins two positions, both shown 1-based: position 2 with splitPhasePosition 3
        // gives "... 3&4".
        if (item.getItemType() == 5) {
            // 双位一体  X&Y
            title = StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + " " + (item.getPosition() + 1) + "&" + (item.getSplitPhasePosition() + 1);
        } else {
            title = StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + " " + (item.getPosition() + 1);
        }
        mBinding.tvName.setText(title);
        // Requests channel info again only when no user choice is pending and a poll or adjust has
        // set autoRefresh since the last chart update.
        if (!userOperating && autoRefresh) {
            mViewModel.requestChannelInfo();
        }
    }

    public final void onStatisticsTypeSelected(List<String> items, BaseQuickAdapter adapter, View view, int position) {
        // Choosing the current type only closes the popup without reloading.
        if (mViewModel.getStatisticsType() == position) {
            statisticsTypePopup.dismiss();
            return;
        }
        // Set before the type changes so incoming refreshes do not request data until the new
        // chart arrives.
        userOperating = true;
        mViewModel.setStatisticsType(position);
        mBinding.tvSelectStatistics.setText(items.get(position));
        statisticsTypePopup.dismiss();
    }

    private void onCircuitSwitchClicked(View view) {

        if (AppSession.getInstance().isConnected()) {
            TrackingManager.getInstance().track("circuit_switch", AppConfig.isLocalMode ? "1" : "2");
        } else {
            TrackingManager.getInstance().track("circuit_switch", "0");
        }

        // Turning off a channel that is on and has automation needs confirmation through
        // showAutoOffWarning; every other case sends the switch at once.
        if (mViewModel.isChannelOn()) {
            Objects.requireNonNull(mViewModel.channelInfo.getValue());
            if(mViewModel.channelInfo.getValue().getIsAutomation()){
                showAutoOffWarning();
                return;
            }
        }
        // Blocks module, circuit and refresh updates until MSG_ENABLE_REFRESH, so stale data does
        // not overwrite the pending switch state.
        mViewModel.canRefresh = false;
        mViewModel.postLoading();
        mViewModel.switchChannel(getBleAddress());
        mHandler.sendEmptyMessageDelayed(MSG_ENABLE_REFRESH, DELAY_COMMAND_TIMEOUT_MS);
    }

    private void onAutoOffInfoClicked(View view) {
        showAutoOffTip();
    }

    public final void showAutoOffTip() {
        // A new popup is built on each tap.
        TipPopup tipPopup = new TipPopup(this);
        tipPopup.setPopupGravity(Gravity.CENTER);
        tipPopup.showSingleButton();
        tipPopup.setButtonText(StringUtils.getString(R.string.button_ok));
        tipPopup.setTitleAndContent("", StringUtils.getString(R.string.bc_circuit_mode_auto_off_tip));
        tipPopup.showPopupWindow();
    }

    public final void showAutoOffWarning() {
        WarnPopup warnPopup = new WarnPopup(this);
        warnPopup.setPopupGravity(Gravity.CENTER);
        warnPopup.showCancelButton();
        warnPopup.setContent("", StringUtils.getString(R.string.bc_circuit_mode_auto_off));
        // Cancel leaves everything unchanged; confirm sends the same switch sequence as
        // onCircuitSwitchClicked and then closes the popup.
        warnPopup.setOnActionListener(new WarnPopup.OnActionListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                mViewModel.canRefresh = false;
                mViewModel.postLoading();
                mViewModel.switchChannel(getBleAddress());
                mHandler.sendEmptyMessageDelayed(MSG_ENABLE_REFRESH, DELAY_COMMAND_TIMEOUT_MS);
                warnPopup.dismiss();
            }
        });
        warnPopup.showPopupWindow();
    }

    private String getBleAddress() {
        // Without a device the error is logged, a toast is shown in debug builds, and an empty
        // address is returned to the command methods.
        if (null == mDeviceListItemBean) {
            LogUtils.error(TAG, "getBleAddress mDeviceListItemBean null");
            if(ThrowableUtils.isDebug()){
                showDebugToast("getBleAddress mDeviceListItemBean null");
            }
            return "";
        }
        return mDeviceListItemBean.getBleAddress();
    }
}
