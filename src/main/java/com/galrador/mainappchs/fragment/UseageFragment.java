/*
 * Shows a refreshable list of the user's devices, each with its discharge figure, plus a rounded
 * grand total across all of them. onStart and pull-to-refresh both call getData. getData asks
 * OkhttpManager for usage info, parses the "data" array into DeviceUsageBean objects and reverses
 * it. It then hands that same list to the adapter and sums it for the total row. The adapter's
 * convert fills each row and falls back from device name to serial, and tapping a row opens
 * MessageActivity for that row's serial. initView must run before onStart because it creates the
 * adapter that onStart clears.
 */
package com.galrador.mainappchs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.activity.MessageActivity;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.bean.DeviceUsageBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.DeviceInfoUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

public class UseageFragment extends SimpleImmersionFragment {
    private static final String TAG = UseageFragment.class.getCanonicalName();
    /**
     * Root view inflated in onCreateView and returned to the host.
     */
    private View view;

    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.rv_usage_devices)
    RecyclerView rvUsageDevices;
    @BindView(R.id.tv_usage_total)
    TextView tvUsageTotal;
    @BindView(R.id.sr_useage)
    SmartRefreshLayout srUseage;
    @BindView(R.id.rl_total_kws)
    RelativeLayout rlTotalKws;
    /**
     * Running sum that is reset to 0.0 on each successful fetch; only its rounded copy reaches the
     * screen.
     */
    private  Double usageTotal;
    /**
     * Set only by a successful fetch and given to the adapter as its data, so the position the
     * click handler receives indexes the same list the rows were drawn from.
     */
    private List<DeviceUsageBean> deviceUsageBeanList;
    private UseageFragment.BaseDeviceUsageAdapter baseDeviceUsageAdapter;

    /**
     * Binds one DeviceUsageBean to an item_useage_device row; rows arrive only through setNewData.
     */
    private class BaseDeviceUsageAdapter extends BaseQuickAdapter<DeviceUsageBean, BaseViewHolder> {

        public BaseDeviceUsageAdapter(int layoutResId) {
            super(layoutResId, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceUsageBean item) {
            // getString and getActivity need an attached fragment, so a row bound after detach is
            // left untouched.
            if (!isAdded()){
                return;
            }
            // The row is cleared first, so any exception, such as a serial shorter than six
            // characters or null data, leaves its fields blank instead of showing the device that
            // the recycled row showed before, and does not crash the list.
            helper.setText(R.id.tv_itemusage_sn, "");
            helper.setText(R.id.tv_itemusage_total, "");
            helper.setText(R.id.tv_itemusage_devicename, "");
            Glide.with(getActivity()).clear((View) helper.getView(R.id.iv_itemusage_icon));
            try {
                helper.setText(R.id.tv_itemusage_name, item.getDeviceName());
                // A null or blank name falls back to the last six characters of the serial, for
                // example serial "AB12345678" shows "345678".
                if (item.getDeviceName() == null || TextUtils.isEmpty(item.getDeviceName().trim())) {
                    helper.setText(R.id.tv_itemusage_name, item.getSn().substring(item.getSn().length() - 6, item.getSn().length()));
                }
                helper.setText(R.id.tv_itemusage_sn, String.format(getString(R.string.sn_usage), item.getSn()));

                // The DC and AC discharge values are combined and divided by 1000; unlike the
                // total, the row value is not rounded and prints in Double's own string form.
                Double totalUsage = Double.valueOf(item.getData().getDsgPowerDC() + item.getData().getDsgPowerAC()) / 1000;
                LogUtils.d(TAG, item.getData().getDsgPowerAC());
                LogUtils.d(TAG, item.getData().getDsgPowerDC());
                LogUtils.d(TAG, "convert", String.valueOf(totalUsage).toString());
                helper.setText(R.id.tv_itemusage_total, String.format(getString(R.string.item_total_chg), totalUsage + ""));
                // DeviceInfoUtils takes product type, model and serial for the name, but model
                // first for the image, so keep the two argument orders apart when editing.
                helper.setText(R.id.tv_itemusage_devicename, DeviceInfoUtils.getDeviceName(item.getProductType(), item.getModel(), item.getSn()));
                ImageView imageView = helper.getView(R.id.iv_itemusage_icon);
                Glide.with(getActivity()).load(DeviceInfoUtils.getDeviceImage(item.getModel(), item.getProductType(), item.getSn())).into(imageView);
            }catch (Exception e){

            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_usage, container, false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // Binding must happen before initView, which reads the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start hides the total and empties the list before fetching, so figures from the
        // last visit are not shown while the request runs; the empty list shows the empty view.
        rlTotalKws.setVisibility(View.GONE);
        baseDeviceUsageAdapter.setNewData(null);
        getData();
    }

    private void initView() {
        ivActionbaradd.setVisibility(View.GONE);
        ivActionbarback.setVisibility(View.GONE);
        tvTopbartitle.setText(getString(R.string.usage));

        baseDeviceUsageAdapter = new UseageFragment.BaseDeviceUsageAdapter(R.layout.item_useage_device);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        rvUsageDevices.setLayoutManager(layoutManager);
        // Inflated without a parent; the adapter shows it whenever its data is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata_list, null);
        baseDeviceUsageAdapter.setEmptyView(emptyView);
        rvUsageDevices.setAdapter(baseDeviceUsageAdapter);

        baseDeviceUsageAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The application context only names the target component; the "sn" extra carries
                // the tapped device's serial.
                Intent intent = new Intent(BaseApplication.getInstance(), MessageActivity.class);
                intent.putExtra("sn", deviceUsageBeanList.get(position).getSn());
                startActivity(intent);
            }
        });

        srUseage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // getData only starts an asynchronous request, so the indicator closes without
                // waiting for the response.
                srUseage.finishRefresh();
            }
        });
    }

    private void getData() {
        OkhttpManager.getInstance(getContext()).getUsageInfo(new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(TAG, response.body().toString());
                // Success is judged by the raw body containing the text "success" anywhere in it.
                if (response.body().toString().contains("success")) {
                    String dataStr = JSON.parseObject(response.body().toString()).getString("data");
                    deviceUsageBeanList = JSONArray.parseArray(dataStr, DeviceUsageBean.class);
                    // Rows appear in the reverse of the server's order.
                    Collections.reverse(deviceUsageBeanList);
                    // The reply can arrive after the fragment has left its activity; from this
                    // point views and getString are used, so the method stops here, though the
                    // list field is already replaced.
                    if (!isAdded()){
                        return;
                    }
                    // The total row is shown only when at least one device came back.
                    if (deviceUsageBeanList.size() == 0) {
                        rlTotalKws.setVisibility(View.GONE);
                    } else {
                        rlTotalKws.setVisibility(View.VISIBLE);
                    }
                    baseDeviceUsageAdapter.setNewData(deviceUsageBeanList);
                    usageTotal = 0.0;

                    // A device with null data throws here and hides the total row for this fetch.
                    try {
                        for (DeviceUsageBean usageBean : deviceUsageBeanList) {
                            usageTotal += Double.valueOf(usageBean.getData().getDsgPowerDC() + usageBean.getData().getDsgPowerAC()) / 1000;
                        }
                        // The double sum is rounded to two places with RoundingMode.UP, which
                        // rounds away from zero, so a sum of 1.234 is shown as 1.24.
                        BigDecimal usageTotalBigDecimal = new BigDecimal(usageTotal);
                        usageTotalBigDecimal = usageTotalBigDecimal.setScale(2, RoundingMode.UP);
                        tvUsageTotal.setText(String.format(getString(R.string.usage_total), usageTotalBigDecimal.doubleValue() + ""));
                    }catch (Exception e){
                        rlTotalKws.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    @Override
    public void initImmersionBar() {
        // SimpleImmersionFragment's hook; unlike the call in onCreateView it also sets
        // fitsSystemWindows so content sits below the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }
}
