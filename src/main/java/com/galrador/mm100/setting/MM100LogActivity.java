/*
 * Shows the device log as one list of date headers and log entries, fed by MM100LogViewModel
 * through logLiveData. initView sets up the mixed-type adapter and, outside login mode 3, requests
 * the first server page; initData reads the device from the intent, observes the list and either
 * starts a refresh (mode 4) or shows loading and reads cached logs. Each emission replaces the
 * whole adapter content and ends any pending refresh or load-more. Tapping an entry of log type 1
 * opens a disconnect popup with its handling text.
 */
package com.galrador.mm100.setting;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.mm100.MM100BaseActivity;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.MM100LogDateBean;
import com.galrador.mm100.bean.MM100LogDetailBean;
import com.galrador.mm100.databinding.Mm100LogActivityBinding;
import com.galrador.mm100.popup.DisconnectPopupWindow;
import com.gyf.immersionbar.ImmersionBar;

import session.UserSession;

import binder.LogDateBinder;
import binder.LogDetailBinder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ids.TitleIds;

import java.util.List;

public class MM100LogActivity extends MM100BaseActivity<Mm100LogActivityBinding, MM100LogViewModel> {
    /**
     * Binders registered per bean class let date headers and detail rows share one list.
     */
    public BaseBinderAdapter logAdapter = new BaseBinderAdapter();
    public DeviceListItemBean deviceItem;
    //断开连接弹窗
    public DisconnectPopupWindow disconnectPopup;

    public static void start(Context context, DeviceListItemBean deviceItem) {
        Intent intent = new Intent(context, MM100LogActivity.class);
        // The device travels as a parcelable extra under the key "data", which initData reads
        // back.
        intent.putExtra("data", deviceItem);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        logAdapter.addItemBinder(MM100LogDateBean.class, new LogDateBinder());
        logAdapter.addItemBinder(MM100LogDetailBean.class, new LogDetailBinder());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(logAdapter);
        // Disabling the change animation lets full-list updates redraw without cross-fading rows.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        // In login mode 3 both pull gestures are disabled and no server page is requested here.
        if (UserSession.getInstance().getLoginMode() == 3) {
            binding.refreshLayout.setEnableRefresh(false);
            binding.refreshLayout.setEnableLoadMore(false);
        } else {
            viewModel.loadLogPage();
        }
        // Fallback that hides the loading indicator after ten seconds in case no emission arrives
        // to do it through updateLogList.
        binding.recyclerView.postDelayed(() -> hideLoadingTimeout(), 10000);

        binding.backView.setOnClickListener(v -> {
            finish();
        });

        logAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getItem(position) instanceof MM100LogDetailBean) {
                MM100LogDetailBean logDetailBean = (MM100LogDetailBean) adapter.getItem(position);
                // Only type 1 entries react; the handle text becomes the popup body and the
                // solution becomes its title.
                if (logDetailBean.getLogType() == 1) {
                    showDisconnectPopup(logDetailBean.getHandle(), logDetailBean.getHandleSolution());
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        deviceItem = getIntent().getParcelableExtra("data");
        // currentDevice is static on the base class, so every screen deriving from
        // MM100BaseActivity sees this device.
        MM100BaseActivity.currentDevice = deviceItem;
        viewModel.logLiveData.observe(this, list -> {
            updateLogList(list);
        });
        // Mode 4 starts the refresh layout's refresh; other modes show loading and merge whatever
        // logs are cached on the device.
        if (UserSession.getInstance().getLoginMode() == 4) {
            binding.refreshLayout.autoRefresh();
        } else {
            viewModel.postLoading();
            viewModel.loadCachedLogs();
        }

        binding.refreshLayout.setOnLoadMoreListener(rl -> onLoadMore(rl));
        binding.refreshLayout.setOnRefreshListener(rl -> onRefresh(rl));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mm100_log_activity;
    }

    @Override
    public int getTitleResId() {
        return TitleIds.LOG;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        viewModel.loadCachedLogs();
    }

    /**
     * The view model always emits the full merged list, so the adapter is cleared and refilled
     * rather than appended to.
     */
    public final void updateLogList(List list) {
        hideLoading();
        logAdapter.getData().clear();
        logAdapter.addData(list);
        logAdapter.notifyDataSetChanged();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    public final void onLoadMore(RefreshLayout rl) {
        // Mode 4 fetches the next server page; other modes re-read the cache, whose records the
        // view model merges without repeats.
        if (UserSession.getInstance().getLoginMode() == 4) {
            viewModel.loadMore();
        } else {
            viewModel.loadCachedLogs();
        }
    }


    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh resets the view model's page counter to one before fetching.
        viewModel.refresh();
    }

    public final void hideLoadingTimeout() {
        hideLoading();
    }

    public final void showDisconnectPopup(String content, String title) {
        // The popup is built once and reused for later taps, with its texts set again each time.
        if (disconnectPopup == null) {
            disconnectPopup = new DisconnectPopupWindow(this);
        }
        disconnectPopup.resetContent();
        disconnectPopup.setContentText(content);
        disconnectPopup.setTitleText(title);
        disconnectPopup.setConfirmText(getString(R.string.button_ok));
        // Outside taps do not dismiss it, so the confirm button is the way out.
        disconnectPopup.setOutSideDismiss(false);
        disconnectPopup.showPopupWindow();
    }

}
