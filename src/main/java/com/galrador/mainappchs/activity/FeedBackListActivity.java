/*
 * Lists the user's feedback tickets page by page in a RecyclerView with pull-to-refresh and
 * load-more, and opens FeedBackDetailActivity for a tapped ticket. getFeedBackList requests a page
 * through OkhttpManager and hands the parsed FeedBackListBean rows to the adapter, whose
 * loadMoreData returns the next currentPage. Refresh, load-more and onStart all call it; refresh
 * and onStart first set currentPage to 0, increment listRequestId and clear the list. Each request
 * remembers the listRequestId it started with and ignores its response if the id has changed
 * since. This stops a late reply to an older request from appending to a list that was reset.
 */
package com.galrador.mainappchs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.adapter.NewBaseRecyclerViewAdapter;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.feedback.DataSenderBean;
import com.galrador.mainappchs.bean.feedback.FeedBackListBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.OrderCommonUtils;
import com.galrador.mainappchs.view.CustomLoadMoreView;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 反馈列表界面
 */
public class FeedBackListActivity extends BaseActivity {
    private static final String TAG = FeedBackListActivity.class.getCanonicalName();

    @BindView(R.id.rv_feedbacklist)
    RecyclerView rvFeedbacklist;
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.sr_fblist)
    SmartRefreshLayout srFblist;
    @BindView(R.id.iv_top_bar_reddot)
    ImageView ivTopBarReddot;
    /**
     * Created in initViews and null until then, which onStart checks before reloading.
     */
    private BaseFeedbackListAdapter baseFeedbackListAdapter;
    /**
     * Number of rows requested per call.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Value passed as skip on the next request. It is reset to 0 on refresh and restart; otherwise
     * it is replaced by loadMoreData's result after each successful response.
     */
    private int currentPage;
    /**
     * Generation counter, incremented on every reset. A callback whose captured value no longer
     * matches it is discarded.
     */
    private int listRequestId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feedbacklist);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }
    @Override
    protected void onStart() {
        // Reloads from the first page each time the screen becomes visible again, for example
        // after returning from a detail screen, so read dots and states are current. The reload is
        // skipped while the adapter has not yet been created.
        if (baseFeedbackListAdapter != null){
            currentPage = 0;
            listRequestId++;
            baseFeedbackListAdapter.setNewData(null);
            getFeedBackList(currentPage);
        }
        super.onStart();
    }

    @Override
    protected void initViews() {
        currentPage = 0;
        ivActionbaradd.setVisibility(View.GONE);
        tvTopbartitle.setText(getString(R.string.feedback));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvFeedbacklist.setLayoutManager(layoutManager);
        baseFeedbackListAdapter = new BaseFeedbackListAdapter(R.layout.layout_item_feedbacklist);
        baseFeedbackListAdapter.getLoadMoreModule().setEnableLoadMore(true);
        baseFeedbackListAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_emptydata_list, null);
        baseFeedbackListAdapter.setEmptyView(view);
        baseFeedbackListAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.d(TAG, "currentPage==" + currentPage);
                // currentPage holds the value set by the last successful response, so successive
                // load-more calls advance through the pages.
                getFeedBackList(currentPage);
            }
        });
        rvFeedbacklist.setAdapter(baseFeedbackListAdapter);
        srFblist.setEnableRefresh(true);
        srFblist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 0;
                listRequestId++;
                // Clears the list through the adapter before refetching page 0; the refresh indicator
                // is dismissed immediately, not when the request completes.
                baseFeedbackListAdapter.setNewData(null);
                getFeedBackList(currentPage);
                srFblist.finishRefresh();
            }
        });
        baseFeedbackListAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list directly.
                FeedBackListBean feedBackListBean = (FeedBackListBean) adapter.getData().get(position);
                DataSenderBean dataSenderBean = new DataSenderBean();
                try {
                      dataSenderBean = (DataSenderBean) feedBackListBean.getData().get(0).getSender();
                }catch (Exception e){

                }
                Intent intent = new Intent();
                // The detail screen receives PUSH_TYPE 100 and the ticket's _id as serviceId.
                intent.putExtra("PUSH_TYPE",100);
                intent.putExtra("serviceId",feedBackListBean.get_id());
                intent.setClass(FeedBackListActivity.this,FeedBackDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shortens text longer than 10 characters to its first 10 plus "...". For example, a
     * 12-character subject becomes its first 10 characters followed by "...". Text of 10
     * characters or fewer is returned as is. A null string throws.
     */
    private String subLongString(String str) {
        if (str.length() > 10) {
            return str.substring(0, 10) + "...";
        }
        return str;
    }

    @Override
    protected void initData() {

    }

    private void getFeedBackList(int skip) {
        // Captured now so the callbacks can tell whether a reset has happened since this request
        // started.
        final int requestId = listRequestId;
        OkhttpManager.getInstance(this).getFeedBackTickList(skip, PAGE_SIZE, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                if (requestId != listRequestId) {
                    return;
                }
                LogUtils.d(TAG, "onSuccess", "getFeedBackTickList"
                        , SPUtils.getInstance().getString("SP_BASE_IP")
                        , response.body().toString());
                // Success is decided by the substring "success" appearing anywhere in the body,
                // not by a parsed field. Any other body marks the load-more as failed.
                if (response.body().toString().contains("success")) {
                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    String feedbacksJSONArray = data.getString("feedbacks");
                    List<FeedBackListBean> feedBackListBeans = new ArrayList<>();
                    try {
                        // If parsing throws, the empty list created above is passed on instead.
                        feedBackListBeans = JSONArray.parseArray(feedbacksJSONArray, FeedBackListBean.class);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "数据异常", e.toString(), e.getMessage().toString());
                    }
                    // The adapter returns the next page value from the current one, the page size
                    // and the rows received; onError marks the load-more as failed.
                    currentPage = baseFeedbackListAdapter.loadMoreData(currentPage, PAGE_SIZE, false, feedBackListBeans);
                    LogUtils.d(TAG, "currentPage", currentPage);
                } else {
                    baseFeedbackListAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (requestId != listRequestId) {
                    return;
                }
                baseFeedbackListAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.iv_actionbarback)
    public void onViewClicked() {
        finish();
    }

    private class BaseFeedbackListAdapter extends NewBaseRecyclerViewAdapter<FeedBackListBean, BaseViewHolder> {

        public BaseFeedbackListAdapter(int item) {
            super(item);
        }

        /**
         * Binds one ticket row: subject, sn, unread dot, time, state and platform icon.
         */
        @Override
        protected void convert(BaseViewHolder helper, final FeedBackListBean item) {
            helper.setText(R.id.tv_fblist_title, subLongString(item.getSubject()));
            String max15 = item.getSn();
            // Only an sn longer than 18 characters is cut, to 15 characters plus "...". A
            // 20-character sn therefore shows 18 characters, while one of 16 to 18 characters is
            // shown whole.
            if (max15.length() > 18) {
                max15 = max15.substring(0, 15) + "...";
            }
            helper.setText(R.id.tv_fblist_des, max15);
            ImageView ivFbStatus = helper.getView(R.id.iv_fb_status);

            // With editFeedback set to 1 the dot follows staffRead; otherwise it follows
            // clientRead. A value of 0 shows the dot. INVISIBLE keeps the icon's space, so the row
            // layout does not shift.
            if (SPUtils.getInstance().getInt("editFeedback") == 1){
                int staffRead = item.getStaffRead();
                ivFbStatus.setVisibility(staffRead == 0 ? View.VISIBLE : View.INVISIBLE);
            }else {
                int clientRead = item.getClientRead();
                ivFbStatus.setVisibility(clientRead == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            // Cleared first because row views are reused. Without this, a row whose try block
            // fails would keep the previous ticket's time, state and icon.
            helper.setText(R.id.tv_fblist_time, "");
            helper.setText(R.id.tv_fblist_account, "");
            helper.setImageDrawable(R.id.iv_fblist_version, null);
            try {
                // Any failure here, such as a null date or os, leaves the time, state and platform
                // icon blank for that row from the point of failure.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                String txtTime = inputFormat.format(item.getCreatedAt());
                helper.setText(R.id.tv_fblist_time, txtTime);
                helper.setText(R.id.tv_fblist_account, OrderCommonUtils.getStatusStringByCode(item.getState()));
                // Any os other than exactly "android" gets the iOS icon.
                helper.setImageDrawable(R.id.iv_fblist_version,
                        item.getOs().equals("android") ?
                                getResources().getDrawable(R.drawable.android) :
                                getResources().getDrawable(R.drawable.ios));
            } catch (Exception e) {

            }

        }
    }
}
