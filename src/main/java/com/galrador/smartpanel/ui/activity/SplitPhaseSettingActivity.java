/*
 * Edits a device's split-phase pairs: each row has a left and a right choice picked from a bottom
 * popup, and a footer row adds a pair while fewer than five exist. initView shows loading and
 * builds the adapters. initData connects in mode 3, asks the view model to load, and schedules
 * MSG_IDLE after 5000 ms so loading is cleared. Save shows loading, arms MSG_ERROR for 5000 ms and
 * sends the pairs. A command-18 ack cancels that timer and either finishes on result 0 or shows an
 * error toast, while the splitPhaseList observer rebuilds rows and footer.
 */
package com.galrador.smartpanel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.bean.device.smartpanel.SplitPhaseBean2;
import com.galrador.common.view.popup.ListChoicePopupWindow;
import com.galrador.common.view.popup.TipPopup;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.ActSplitPhaseBinding;
import com.galrador.smartpanel.adapter.SplitPhaseAdapter;
import com.galrador.smartpanel.adapter.SplitPhaseSelectAdapter;
import com.galrador.smartpanel.ui.viewmodel.SplitPhaseViewModel;
import com.gyf.immersionbar.ImmersionBar;

import event.CommandAck;

import session.AppSession;

import binding.BindingIds;

import java.util.List;

import callback.DeviceCallback;

public class SplitPhaseSettingActivity extends BcBaseActivity<ActSplitPhaseBinding, SplitPhaseViewModel> {

    public SplitPhaseAdapter phaseAdapter;
    /**
     * One popup serves both sides; selectAdapter's data is swapped in onChildClick before each
     * showing.
     */
    public ListChoicePopupWindow choicePopup;
    public SplitPhaseSelectAdapter selectAdapter;
    public View footerView;

    /**
     * MSG_ERROR is the save timeout and shows an error; MSG_IDLE is the load timeout and only
     * clears loading.
     */
    public static final int MSG_ERROR = 0;
    public static final int MSG_IDLE = 1;

    /**
     * Used for both the load and save timeouts.
     */
    public static final int TIMEOUT_MS = 5000;

    public static void launch(Context context, DeviceListItemBean deviceListItemBean) {
        Intent intent = new Intent(context, SplitPhaseSettingActivity.class);
        intent.putExtra("deviceListItemBean", deviceListItemBean);
        context.startActivity(intent);
    }

    @Override
    public DeviceCallback getDeviceCallback() {
        return mDeviceCallback;
    }

    @Override
    public void initIntentData() {
        deviceListItemBean = getIntent().getParcelableExtra("deviceListItemBean");
    }

    @Override
    public int getVariableId() {
        return BindingIds.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_split_phase;
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        // Loading starts before any data arrives; onPhasesLoaded or MSG_IDLE clears it.
        viewModel.postLoading();
        phaseAdapter = new SplitPhaseAdapter();

        // Inflated without attaching to the RecyclerView so the adapter can own it; kept in a
        // field so onPhasesLoaded can re-add it after removal.
        footerView = getLayoutInflater().inflate(R.layout.bc_foot_split_phase, mBinding.rvSplitPhase, false);
        phaseAdapter.addFooterView(footerView);
        mBinding.rvSplitPhase.setAdapter(phaseAdapter);

        choicePopup = new ListChoicePopupWindow(this);
        choicePopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        selectAdapter = new SplitPhaseSelectAdapter();
        choicePopup.setAdapter(selectAdapter);
        choicePopup.setupList();

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initListener() {
        super.initListener();
        phaseAdapter.setOnItemChildClickListener(this::onChildClick);
        footerView.setOnClickListener(this::onFooterClick);
        mBinding.btnSave.setOnClickListener(this::onRefreshClick);
        mBinding.ivBack.setOnClickListener(this::onBackClick);
        selectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The picked option goes to the view model; onChildClick already called selectSide
                // for the tapped row and side before opening the popup.
                viewModel.selectOption(selectAdapter.getData().get(position));
                choicePopup.dismiss();
            }
        });
        mBinding.ivTip.setOnClickListener(this::onTipClick);
    }

    @Override
    public void initObserver() {
        super.initObserver();
        viewModel.splitPhaseList.observe(this, this::onPhasesLoaded);
    }

    @Override
    public void initData() {
        super.initData();
        if (AppSession.getInstance().getConnectMode() == 3) {
            getConnectionManager().connect();
            viewModel.setDeviceCallback(mDeviceCallback);
        }
        viewModel.loadSplitPhases();
        // MSG_IDLE is not removed when the list arrives, so postIdle can run again after
        // onPhasesLoaded already called it.
        handler.sendEmptyMessageDelayed(MSG_IDLE, TIMEOUT_MS);
    }

    public final DeviceCallback mDeviceCallback = new DeviceCallback() {
        @Override
        public void onCommandAck(CommandAck ack) {
            // Only command 18 acks are treated as the reply to a save.
            if (ack.getCmd() == 18) {
                handler.sendEmptyMessage(101);
                // Cancels the save timeout so MSG_ERROR does not show an error after a real reply
                // has arrived.
                handler.removeMessages(MSG_ERROR);
                if (ack.getResult() == 0) {
                    // Result 0 counts as success and closes the screen; any other value keeps it
                    // open and shows the error string.
                    viewModel.saveSuccess = true;
                    finish();
                } else {
                    LogUtils.error("bc_userguide_error_msg: ");

                    // The toast is posted through ThreadUtils.getMainHandler() instead of being shown directly
                    // from the callback.
                    ThreadUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(R.string.bc_userguide_error_msg);
                        }
                    });
                }
            }
        }

        @Override
        public void onHeartbeat(BcHeartbeatBean data) {
            // Heartbeats with null data or null status are dropped.
            if (data == null || data.getStatus() == null) return;
            viewModel.updateHeartbeat(data);
        }

        @Override
        public void onUpdate() {
            viewModel.refreshData();
        }
    };

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // The superclass gets the message first; a consumed message skips both cases below.
        if (super.handleMessage(msg)) return true;
        switch (msg.what) {
            case MSG_ERROR:
                LogUtils.error("bc_userguide_error_msg: ");
                // Reached when no command-18 ack cancelled the timer within 5000 ms after save.
                ToastUtils.showShort(R.string.bc_userguide_error_msg);
                viewModel.postIdle();
                break;
            case MSG_IDLE:
                viewModel.postIdle();
                break;
        }
        return false;
    }

    private void onRefreshClick(View view) {
        viewModel.postLoading();
        handler.sendEmptyMessageDelayed(MSG_ERROR, TIMEOUT_MS);
        viewModel.saveSplitPhase(deviceListItemBean.getBleAddress());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFooterClick(View view) {
        // Five is the row cap, the same limit onPhasesLoaded uses to hide the footer.
        if (phaseAdapter.getData().size() < 5) {
            viewModel.addSplitPhase();
        }
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.cl_left) {
            // Clearing before adding swaps the option list for the tapped side, e.g. left options
            // replace right options shown earlier.
            selectAdapter.getData().clear();
            selectAdapter.notifyDataSetChanged();
            selectAdapter.addData(viewModel.getLeftOptions());
            viewModel.selectSide(position, true);
            choicePopup.showPopupWindow();
        } else if (id == R.id.cl_right) {
            selectAdapter.getData().clear();
            selectAdapter.notifyDataSetChanged();
            selectAdapter.addData(viewModel.getRightOptions());
            viewModel.selectSide(position, false);
            choicePopup.showPopupWindow();
        } else if (id == R.id.iv) {
            // Removal goes through the view model; rows change here only when splitPhaseList emits
            // again.
            viewModel.removeSplitPhase(phaseAdapter.getData().get(position));
        }
    }

    private void onTipClick(View view) {
        TipPopup tipPopup = new TipPopup(this);
        tipPopup.setPopupGravity(Gravity.CENTER);
        tipPopup.setTitleAndContent(StringUtils.getString(R.string.bc_userguide_stepone_split), StringUtils.getString(R.string.bc_userguide_stepone_splitpopup));
        tipPopup.showPopupWindow();
    }

    private void onPhasesLoaded(List<SplitPhaseBean2> splitPhaseBeans2) {
        viewModel.postIdle();
        phaseAdapter.getData().clear();
        phaseAdapter.notifyDataSetChanged();
        phaseAdapter.addData(splitPhaseBeans2);
        // At 5 or more rows the footer's views are removed; under 5 footerView is re-added only
        // when the layout is empty, so no second copy appears. Example: 5 rows hide it, deleting
        // to 4 finds 0 children and re-adds it.
        ViewGroup footerLayout = phaseAdapter.getFooterLayout();
        if (splitPhaseBeans2.size() >= 5) {
            if (footerLayout != null) {
                footerLayout.removeAllViews();
            }
        } else {
            if (footerLayout != null && footerLayout.getChildCount() == 0) {
                phaseAdapter.addFooterView(footerView);
            }
        }
    }
}
