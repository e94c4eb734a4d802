/*
 * Shows one support feedback ticket with its message thread and lets the user reply with text plus
 * either up to five non-video files or a single video. initViews builds the picker dialog, both
 * adapters, the loading view and the listeners, and initData then takes the ticket either from the
 * launching Intent or, for a notification launch, fetches it by service id through
 * getTicketDetail. Both paths end in refreshView, which fills the header views and hands the
 * message list to the thread adapter. onActivityResult merges picked or recorded media into
 * selectList, which the attachment strip shows. The reply button runs sendTicket, which posts
 * directly for images or first compresses a video in comPressVideo and then posts through
 * updataRetry, which reloads the ticket.
 */
package com.galrador.mainappchs.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.adapter.ImageViewBaseAdapter;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.feedback.DataSenderBean;
import com.galrador.mainappchs.bean.feedback.FeedBackDataBean;
import com.galrador.mainappchs.bean.feedback.FeedBackFileBean;
import com.galrador.mainappchs.bean.feedback.FeedBackListBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.engine.GlideEngine;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.EcoFileUtils;
import com.galrador.mainappchs.utils.MediaFileUtil;
import com.galrador.mainappchs.view.DialogManager;
import com.galrador.mainappchs.view.LoadingView;
import com.gyf.immersionbar.ImmersionBar;
import com.iceteck.silicompressorr.VideoCompress;
import com.junt.videorecorderlib.RecordConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.orhanobut.dialogplus.DialogPlus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedBackDetailActivity extends BaseActivity {
    private static final String TAG = FeedBackDetailActivity.class.getCanonicalName();

    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.sr_fbd)
    SmartRefreshLayout srFbd;
    @BindView(R.id.tv_fb_status)
    TextView tvFbStatus;
    @BindView(R.id.tv_fbd_title)
    TextView tvFbdTitle;
    @BindView(R.id.tv_fbd_from)
    TextView tvFbdFrom;
    @BindView(R.id.tv_fbd_serviceid)
    TextView tvFbdServiceid;
    @BindView(R.id.tv_fbd_bm)
    TextView tvFbdBm;
    @BindView(R.id.tv_fbd_os)
    TextView tvFbdOs;
    @BindView(R.id.tv_fbd_appversion)
    TextView tvFbdAppversion;
    @BindView(R.id.tv_fbd_sn)
    TextView tvFbdSn;
    @BindView(R.id.tv_fbd_date)
    TextView tvFbdData;
    @BindView(R.id.rv_fbd_content)
    RecyclerView rvFbdContent;
    @BindView(R.id.rv_fbd_reportiv)
    RecyclerView rvFbdReportiv;
    @BindView(R.id.iv_fbdaddpic)
    ImageView ivAddpic;
    @BindView(R.id.et_fbd_retry)
    EditText etFbdRetry;
    @BindView(R.id.tv_fbd_static)
    TextView tvFbdStatic;
    @BindView(R.id.bt_reply)
    Button btReply;
    @BindView(R.id.rl_et_retry)
    RelativeLayout rlEtRetry;
    @BindView(R.id.ll_report_iv)
    LinearLayout llReportIv;
    @BindView(R.id.tv_fbd_applastversion)
    TextView tvFbdApplastversion;
    @BindView(R.id.tv_fbd_content)
    TextView tvFbdContent;
    @BindView(R.id.tv_feedback_worktime)
    TextView tvFeedbackWorktime;

    /**
     * Adapter of the horizontal attachment strip; every call that sets its data passes selectList,
     * so the strip and the pending attachments are meant to be the same list.
     */
    private ImageViewBaseAdapter imageviewfbdBaseAdapter;
    /**
     * Ticket on screen, set from the Intent parcel or from the detail response; the refresh
     * listener, sendTicket and the thread adapter all read it, so it must be set before any of
     * them run.
     */
    private FeedBackListBean feedbackListbean;
    /**
     * Media picker dialog built once in initViews; whatever the user picks or records comes back
     * through onActivityResult.
     */
    private DialogPlus selectedDialog;
    /**
     * Pending attachments for the next reply. onActivityResult keeps them either as a single video
     * on its own or as non-video files up to five.
     */
    private List<LocalMedia> selectList;
    /**
     * Created in initViews; shown before network or compression work and dismissed from the
     * callbacks of that work.
     */
    private LoadingView loadingView;
    /**
     * Public Downloads directory, where comPressVideo writes the compressed video before upload.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    private Date createDate;
    /**
     * Adapter of the vertical message thread; refreshView gives it feedbackDatabean.
     */
    private BaseContentAdapter baseContentAdapter;

    @Override
    protected void setContentView() {
        // The layout must be inflated before ButterKnife.bind, or the bound fields would find no
        // views.
        setContentView(R.layout.activity_feedback_detail);
        ButterKnife.bind(this);
        // White status bar with dark icons; fitsSystemWindows keeps the content from being drawn
        // under the bar.
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                statusBarDarkFont(true).
                statusBarColor(R.color.white).
                init();
    }


    @Override
    protected void initData() {
        // selectList is created here, before refreshView hands it to the attachment adapter and
        // before onActivityResult adds to it.
        selectList = new ArrayList<>();
        Intent mIntent = getIntent();
        // A missing PUSH_TYPE reads as 0, so a plain launch takes the Intent parcel path.
        int type = mIntent.getIntExtra("PUSH_TYPE", 0);
        LogUtils.d(TAG, "type==", type);
        /**
         * type=0是正常跳转type=1是通知栏信息跳转
         * */
        if (type == 0) {
            // Expects a FeedBackListBean parcel under "obj"; refreshView reads it right away with
            // no null check.
            feedbackListbean = mIntent.getParcelableExtra("obj");
            refreshView(feedbackListbean);
        } else {
            // Notification launch: only a service id is passed, so the ticket must be fetched;
            // with no id there is nothing to load and the screen closes.
            String getserviceId = mIntent.getStringExtra("serviceId");
            LogUtils.d(TAG, getserviceId);
            if (TextUtils.isEmpty(getserviceId)) {
                finish();
                return;
            }
            // loadingView is created in initViews, so initViews has to run before initData for
            // this call to work.
            loadingView.show();
            getTicketDetail(getserviceId);
        }

        // The work-time notice is made visible only when the language string contains "ja";
        // otherwise it keeps the visibility set in the layout.
        String lang = OkhttpManager.getInstance(BaseApplication.getInstance()).getLangType();

        if (lang.contains("ja")){
            tvFeedbackWorktime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Fetches the ticket by service id. On code 0 the data object is parsed into a
     * FeedBackListBean that replaces feedbackListbean and is drawn by refreshView; a non-zero code
     * only shows the server message; a network error shows a toast and blanks the header through
     * initErrorNetStatus. The loading view is dismissed in onSuccess and again in onFinish, so it
     * closes whatever the outcome. The refresh listener and updataRetry also call this.
     */
    private void getTicketDetail(String getserviceId) {
        OkhttpManager.getInstance(this).getFeedBackDetailFromSid(getserviceId, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingView.dismiss();
                LogUtils.d(TAG, "getTicketDetail", response.body().toString());
                // The response envelope carries code, message and data, and code 0 means success;
                // the body is parsed again for each field.
                int code = JSON.parseObject(response.body().toString()).getInteger("code");
                String msg = JSON.parseObject(response.body().toString()).getString("message");
                if (code != 0) {
                    ToastUtils.showShort(msg);
                } else {
                    JSONObject data = JSON.parseObject(response.body().toString()).getJSONObject("data");
                    feedbackListbean = JSONObject.parseObject(data.toJSONString(), FeedBackListBean.class);
                    refreshView(feedbackListbean);
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(getString(R.string.network_error));
                initErrorNetStatus();
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
                super.onFinish();
            }
        });
    }

    /**
     * Sets up the vertical thread list; tapping the attachment icon in a row opens a preview of
     * that message's files.
     */
    private void initContentRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvFbdContent.setLayoutManager(linearLayoutManager);
        //创建适配器
        baseContentAdapter = new BaseContentAdapter(R.layout.item_fbd_content);
        rvFbdContent.setAdapter(baseContentAdapter);
        baseContentAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.iv_fbditem_picpre:
                        // position indexes feedbackDatabean, the list given to this adapter in
                        // refreshView, so both must be the same list for the tap to reach the
                        // right message.
                        List<FeedBackFileBean> feedbackFileBeans = feedbackDatabean.get(position).getFiles();
                        List<LocalMedia> selectedlist = new ArrayList<>();
                        for (FeedBackFileBean feedBackFileBean : feedbackFileBeans) {
                            String fileBeanpath = feedBackFileBean.getPath();
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(fileBeanpath);
                            selectedlist.add(localMedia);
                        }
                        LogUtils.d(TAG, "baseContentAdapter", feedbackFileBeans.get(0).getPath().toString());
                        // The kind is judged from the first file's path containing "mp4": then
                        // only that first file plays as a video; otherwise all files of the
                        // message open in the image previewer at index 0.
                        if (selectedlist.get(0).getPath().contains("mp4")) {
                            PictureSelector.create(FeedBackDetailActivity.this).themeStyle(R.style.picture_default_style).isPreviewVideo(true).externalPictureVideo(selectedlist.get(0).getPath());
                        } else {
                            PictureSelector.create(FeedBackDetailActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .isNotPreviewDownload(true)
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(0, selectedlist);
                            LogUtils.d(TAG, "baseContentAdapter");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sets up the horizontal strip of pending attachments, each item with a delete button and a
     * preview button.
     */
    private void intitImageRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvFbdReportiv.setLayoutManager(linearLayoutManager);
        //创建适配器
        imageviewfbdBaseAdapter = new ImageViewBaseAdapter(R.layout.layout_items_imageview);
        imageviewfbdBaseAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_item_delete:
                        // After a removal the add button comes back once fewer than five items
                        // remain; for example, deleting one of five images leaves 4, and 4 < 5
                        // shows the button. Deleting a lone video leaves 0, which also shows it.
                        selectList.remove(selectList.get(position));
                        adapter.setNewData(selectList);
                        if (selectList.size() < 5) {
                            ivAddpic.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d(TAG, "iv_item_delete");
                        break;
                    case R.id.iv_item_pre:
                        // Opens the previewer over all pending attachments, starting at the tapped
                        // item.
                        PictureSelector.create(FeedBackDetailActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(true)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        LogUtils.d(TAG, "iv_item_pre");
                        break;
                    default:
                        break;
                }
            }
        });
        rvFbdReportiv.setAdapter(imageviewfbdBaseAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Merges newly picked or recorded media into selectList: the two picker codes share one
        // branch, the recording code has its own.
        switch (requestCode) {
            // 图片选择器 / 相机返回
            case DialogManager.REQUEST_GALLERY:
            case DialogManager.REQUEST_CAMERA:
                LogUtils.d(TAG, "onActivityResult", requestCode);
                if (PictureSelector.obtainMultipleResult(data) == null) {
                    return;
                }
                List<LocalMedia> selectedlist = PictureSelector.obtainMultipleResult(data);
                if (selectedlist.size() == 0) {
                    return;
                }
                LogUtils.d(TAG, "onActivityResult", selectedlist.get(0).getPath());
                LogUtils.d(TAG, "onActivityResult", selectedlist.get(0).getRealPath());
                LogUtils.d(TAG, "onActivityResult", selectedlist.get(0).getOriginalPath());
                // The first picked item decides the kind of the whole pick; its real path is
                // preferred and its plain path is the fallback, and an empty result means nothing
                // to add.
                String getpath = "";
                selectedlist.get(0).getRealPath();
                if (TextUtils.isEmpty(selectedlist.get(0).getRealPath())) {
                    getpath = selectedlist.get(0).getPath();
                } else {
                    getpath = selectedlist.get(0).getRealPath();
                }
                LogUtils.d(TAG, getpath);
                if (TextUtils.isEmpty(getpath)) {
                    return;
                }
                // An item is flagged only when both its path and its real path differ in
                // video-ness from the first item. For example, a video first and an image second,
                // with both of the image's paths being image paths, flags the pick: a toast is
                // shown and nothing is added.
                boolean isErrorFiles = false;
                for (int i = 0; i < selectedlist.size(); i++) {
                    if (MediaFileUtil.isVideoFileType(getpath) != MediaFileUtil.isVideoFileType(selectedlist.get(i).getPath()) && MediaFileUtil.isVideoFileType(getpath) != MediaFileUtil.isVideoFileType(selectedlist.get(i).getRealPath())) {
                        isErrorFiles = true;
                    }
                }
                if (isErrorFiles) {
                    ToastUtils.showShort(getString(R.string.selector_pic_warms));
                    return;
                }
                /**
                 * 当选择的图片为空是
                 * */
                if (selectList.size() == 0 && MediaFileUtil.isVideoFileType(getpath)) {

                    if (EcoFileUtils.isNotRationalVideoSize(getpath)) {
                        ToastUtils.showShort(getString(R.string.text_video_toobig));
                        return;
                    }
                    if (selectedlist.size() > 1) {
                        return;
                    }
                    selectList.addAll(selectedlist);
                    ivAddpic.setVisibility(View.GONE);
                    imageviewfbdBaseAdapter.setNewData(selectList);
                    return;
                }
                // Non-video picks are capped at five in total. For example, 3 held plus 3 picked
                // gives 6 > 5, so a toast is shown and none are added; 3 plus 2 gives 5, so all
                // are added and the add button is hidden.
                if (!MediaFileUtil.isVideoFileType(getpath)) {
                    if (selectList.size() + selectedlist.size() > 5) {
                        ToastUtils.showShort(getString(R.string.max_select_5));
                        return;
                    }
                    selectList.addAll(selectedlist);
                    if (selectList.size() >= 5) {
                        ivAddpic.setVisibility(View.GONE);
                    }
                    imageviewfbdBaseAdapter.setNewData(selectList);
                    return;
                } else {
                    // A video picked while attachments exist is never added. If the first held
                    // item is already a video (its real path must be non-empty), the pick is
                    // dropped silently; otherwise the held items are images and the toast says
                    // media can't be mixed.
                    if (selectList.size() != 0 && MediaFileUtil.isVideoFileType(getpath)) {
                        String firstPath = selectList.get(0).getRealPath();
                        String originalPath = selectList.get(0).getPath();
                        if (!TextUtils.isEmpty(firstPath)
                                && (MediaFileUtil.isVideoFileType(firstPath) || MediaFileUtil.isVideoFileType(originalPath))) {
                            return;
                        }
                        ToastUtils.showShort(getString(R.string.selector_pic_warms));
                        return;
                    }
                }
                break;
            // 录制视频返回
            case DialogManager.REQUEST_VIDEO:
                // With no result data there is no recording to add.
                if (data == null) {
                    return;
                }
                // 从data中获取视频路径
                String videoPath = RecordConfig.obtainVideoPath(data);
                // 从data中获取视频时长
                int videoduration = RecordConfig.obtainVideoDuration(data);
                LogUtils.d(TAG, "onActivityResult", videoduration);
                // The recording is wrapped as a LocalMedia with the same path as path, real path
                // and original path. Width and height are fixed values, not read from the file.
                LocalMedia localMedia = new LocalMedia();
                localMedia.setOriginalPath(videoPath);
                localMedia.setRealPath(videoPath);
                localMedia.setDuration(videoduration);
                localMedia.setPath(videoPath);
                localMedia.setWidth(720);
                localMedia.setHeight(1280);
                if (TextUtils.isEmpty(videoPath)) {
                    return;
                }

                /**
                 * 当选择的图片为空是
                 * */
                if (selectList.size() == 0 && MediaFileUtil.isVideoFileType(videoPath)) {
                    selectList.add(localMedia);
                    ivAddpic.setVisibility(View.GONE);
                    imageviewfbdBaseAdapter.setNewData(selectList);
                    return;
                }
                // A non-video path is appended, and the add button is hidden once the count
                // reaches five.
                if (!MediaFileUtil.isVideoFileType(videoPath)) {
                    selectList.add(localMedia);
                    if (selectList.size() >= 5) {
                        ivAddpic.setVisibility(View.GONE);
                    }
                    imageviewfbdBaseAdapter.setNewData(selectList);
                } else if(selectList.size() != 0 && MediaFileUtil.isVideoFileType(videoPath)) {
                    ToastUtils.showShort(getString(R.string.selector_pic_warms));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Messages of the current ticket. The description of the message at index 0 is also written to
     * tvFbdContent, which initViews hides.
     */
    private List<FeedBackDataBean> feedbackDatabean;

    /**
     * Draws a ticket: header texts, visibility rules that depend on stored flags and on ticket
     * state, then rebinds both adapters. Called after the Intent parcel, after the detail fetch
     * and after a successful reply.
     */
    private void refreshView(FeedBackListBean feedbackListbean) {

        feedbackDatabean = feedbackListbean.getData();
        LogUtils.d(TAG, "refreshView", feedbackDatabean == null ? 0 : feedbackDatabean.size());
        if (feedbackDatabean != null && feedbackDatabean.size() != 0) {
            LogUtils.d(TAG, "refreshView", feedbackDatabean.get(0).getDescription());
            tvFbdContent.setText(feedbackDatabean.get(0).getDescription());
        }
        // The header setters share one try block, so an exception in one setter skips the setters
        // after it and is only logged; the rest of refreshView still runs.
        try {
            tvFbdTitle.setText(feedbackListbean.getSubject());
            tvFbdFrom.setText(fastFormatString(R.string.tv_fbdetail_from, "" + feedbackListbean.getAccount()));
            tvFbdServiceid.setText(fastFormatString(R.string.tv_fbdetail_sid, feedbackListbean.get_id()));
            tvFbdBm.setText(fastFormatString(R.string.tv_fbdetail_bm, feedbackListbean.getDeviceBrand() + "\t" + feedbackListbean.getDeviceModel()));
            // The OS version is appended after formatting, outside the resource's placeholder.
            tvFbdOs.setText(fastFormatString(R.string.tv_fbdetail_os, feedbackListbean.getOs()) + feedbackListbean.getOsVer());
            tvFbdSn.setText(fastFormatString(R.string.tv_fbdetail_sn, feedbackListbean.getSn()));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            tvFbdData.setText(fastFormatString(R.string.tv_fbdetail_date, simpleDateFormat.format(feedbackListbean.getCreatedAt())));
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        // The from, brand/model and OS lines stay visible only when editFeedback is 1 and the
        // permissions flag is true; every other case hides them. For example, editFeedback 1 with
        // permissions false hides them.
        if (m_editfeedback == 1) {
            if (!mHas_Permissions) {
                inVisibleView();
            }
        } else {
            inVisibleView();
        }
        // Maps the ticket state to a status label. State 10 also hides the attachment strip, the
        // reply box and the reply button, so no further reply can be made; an unlisted state
        // leaves the previous status text.
        int state = feedbackListbean.getState();

        switch (state) {
            case 1:
                tvFbStatus.setText(fastFormatString(R.string.tv_fbdetail_status, getString(R.string.feedback_status_01)));
                break;
            case 2:
                tvFbStatus.setText(fastFormatString(R.string.tv_fbdetail_status, getString(R.string.feedback_status_02)));
                break;
            case 10:
                tvFbStatus.setText(fastFormatString(R.string.tv_fbdetail_status, getString(R.string.feedback_status_10)));
                llReportIv.setVisibility(View.GONE);
                rlEtRetry.setVisibility(View.GONE);
                btReply.setVisibility(View.GONE);
                break;
            case 11:
                tvFbStatus.setText(fastFormatString(R.string.tv_fbdetail_status, getString(R.string.feedback_status_11)));
                break;
            case 12:
                tvFbStatus.setText(fastFormatString(R.string.tv_fbdetail_status, getString(R.string.feedback_status_12)));
                break;
            default:
                break;
        }
        // Because of the "" + prefix, a null version becomes the text "null", so the empty branch
        // runs only when the bean returns an empty string.
        String appversion = "" + feedbackListbean.getAppVer();
        if (!TextUtils.isEmpty(appversion)) {
            tvFbdAppversion.setText(fastFormatString(R.string.tv_fbdetail_appversion, appversion));
            tvFbdAppversion.setVisibility(View.VISIBLE);
        } else {
            tvFbdAppversion.setText(fastFormatString(R.string.tv_fbdetail_appversion, ""));
            tvFbdAppversion.setVisibility(View.GONE);
        }
        String latestAppVersion = "" + feedbackListbean.getLatestAppVer();
        LogUtils.d(TAG, "refreshView", feedbackListbean.getLatestAppVer());
        if (!TextUtils.isEmpty(latestAppVersion)) {
            tvFbdApplastversion.setText(fastFormatString(R.string.tv_app_newversion, latestAppVersion));
            tvFbdApplastversion.setVisibility(View.VISIBLE);
        } else {
            tvFbdApplastversion.setText(fastFormatString(R.string.tv_app_newversion, ""));
            tvFbdApplastversion.setVisibility(View.GONE);
        }

        // The latest-version line is hidden unless the stored allotFeedback flag is 1, whatever
        // the check above decided.
        LogUtils.e(TAG, "P_ALOT_FEEDBACK", SPUtils.getInstance().getInt("allotFeedback"));
        if (SPUtils.getInstance().getInt("allotFeedback") != 1) {
            tvFbdApplastversion.setVisibility(View.GONE);
        }
        // Both adapters' current lists are cleared before rebinding: the thread to
        // feedbackDatabean and the strip to selectList, with the add button shown again.
        imageviewfbdBaseAdapter.getData().clear();
        baseContentAdapter.getData().clear();
        baseContentAdapter.setNewData(feedbackDatabean);
        ivAddpic.setVisibility(View.VISIBLE);
        imageviewfbdBaseAdapter.setNewData(selectList);
    }

    /**
     * Fills the header with empty placeholders after a failed fetch; the title, content and thread
     * keep whatever they showed before.
     */
    private void initErrorNetStatus() {
        tvFbdFrom.setText(fastFormatString(R.string.tv_fbdetail_from, ""));
        tvFbdServiceid.setText(fastFormatString(R.string.tv_fbdetail_sid, ""));
        tvFbdBm.setText(fastFormatString(R.string.tv_fbdetail_bm, ""));
        tvFbdOs.setText(fastFormatString(R.string.tv_fbdetail_os, ""));
        tvFbdSn.setText(fastFormatString(R.string.tv_fbdetail_sn, ""));
        tvFbStatus.setText(fastFormatString(R.string.tv_fbdetail_status, ""));
        tvFbdApplastversion.setVisibility(View.GONE);
        tvFbdApplastversion.setText(fastFormatString(R.string.tv_app_newversion, ""));
        tvFbdAppversion.setText(fastFormatString(R.string.tv_fbdetail_appversion, ""));
        tvFbdData.setText(fastFormatString(R.string.tv_fbdetail_date, ""));
    }

    /**
     * Hides the account, device and OS lines; nothing in this class makes them visible again.
     */
    private void inVisibleView() {
        tvFbdFrom.setVisibility(View.GONE);
        tvFbdBm.setVisibility(View.GONE);
        tvFbdOs.setVisibility(View.GONE);
    }

    /**
     * Formats a string resource with one argument through String.format, so the resource needs
     * exactly one %s-style placeholder; a resource holding "%s" given "abc" yields "abc".
     */
    private String fastFormatString(int id, String replacestring) {
        return String.format(getString(id), replacestring);
    }

    /**
     * Loaded from preferences in initViews and read by refreshView, so initViews must run before
     * the first refreshView.
     */
    private boolean mHas_Permissions;
    private int m_editfeedback;

    @Override
    protected void initViews() {

        if (RomUtils.isXiaomi()) {
            LogUtils.d(TAG, "isXiaomi");
        }
        mHas_Permissions = SPUtils.getInstance().getBoolean("SP_HAS_PERMISSIONS");
        m_editfeedback = SPUtils.getInstance().getInt("editFeedback");

        tvFbdContent.setVisibility(View.GONE);
        initSelectedDialog();
        intitImageRecycleView();
        initContentRecycleView();
        loadingView = new LoadingView(this, R.style.MyDialogStyle);
        tvTopbartitle.setText(getString(R.string.tv_fbd_details));
        ivActionbaradd.setVisibility(View.GONE);
        // Pull-to-refresh reloads the current ticket by its id, or by the launching service id
        // while no ticket is loaded; the refresh spinner is stopped at once, not when the response arrives.
        srFbd.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTicketDetail(feedbackListbean != null ? feedbackListbean.get_id() : getIntent().getStringExtra("serviceId"));
                srFbd.finishRefresh();
            }
        });

        // Live character counter: 37 typed characters show "37/500". The 500 is only displayed;
        // this listener doesn't limit input.
        etFbdRetry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int maxlength = 500;
                Editable edit = etFbdRetry.getText();
                int editlength = edit.length();
                tvFbdStatic.setText(editlength + "/" + maxlength);
            }
        });


    }

    private void initSelectedDialog() {
        // Built once and reused every time the add button is tapped.
        selectedDialog = DialogManager.getInstance(BaseApplication.getInstance()).createPicSelectDialog(this, FeedBackDetailActivity.this);
    }

    /**
     * 回复内容
     *
     * @return boolean
     */
    private boolean sendTicket() {
        // A ticket whose fetch failed is not loaded yet: the reply waits for a refresh.
        if (feedbackListbean == null) {
            loadingView.dismiss();
            ToastUtils.showShort(getString(R.string.network_error));
            return true;
        }
        // An empty reply text or ticket id stops here: the loading view shown by the click handler
        // is dismissed and a toast asks for input. Every path returns true, and onViewClicked
        // ignores the result.
        if (TextUtils.isEmpty(etFbdRetry.getText().toString()) || TextUtils.isEmpty(feedbackListbean.get_id().toString())) {
            loadingView.dismiss();
            ToastUtils.showShort(getString(R.string.retry_not_empty));
            return true;
        }
        String serviceId = feedbackListbean.get_id();
        String content = etFbdRetry.getText().toString();
        LogUtils.d(TAG, "sendTicket");
        List<File> files = new ArrayList<>();
        // Only the first attachment decides the path: if it is a video, sending moves to
        // comPressVideo, which posts after compression, and this method returns without posting.
        if (selectList.size() != 0) {
            if (MediaFileUtil.isVideoFileType(selectList.get(0).getPath())) {
                comPressVideo(selectList.get(0).getPath(), serviceId, content, files);
                return true;
            }
            // For each image the compressed path is preferred, then the real path, then the plain
            // path.
            for (LocalMedia strpath : selectList) {
                if (!TextUtils.isEmpty(strpath.getCompressPath())) {
                    LogUtils.d(TAG, strpath.getCompressPath());
                    files.add(new File(strpath.getCompressPath()));
                } else {
                    String filespath = "";
                    if (TextUtils.isEmpty(strpath.getRealPath())) {
                        filespath = strpath.getPath();
                    } else {
                        filespath = strpath.getRealPath();
                    }

                    LogUtils.d(TAG, filespath);
                    files.add(new File(filespath));
                }
            }
        }
        // Posts the reply. On code 0 the nested data.data string is parsed as the new message
        // list, stored in both the ticket and feedbackDatabean, and redrawn; the input is cleared
        // after any successful response, whatever its code.
        OkhttpManager.getInstance(this).editTicket(serviceId, content, files, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingView.dismiss();
                LogUtils.d("editTicket", response.body().toString());
                int code = JSON.parseObject(response.body().toString()).getInteger("code");
                String msg = JSON.parseObject(response.body().toString()).getString("message");
                if (code != 0) {
                    ToastUtils.showShort(msg);
                } else {
                    JSONObject data = JSON.parseObject(response.body().toString()).getJSONObject("data");
                    String feebackdata = data.getString("data");
                    List<FeedBackDataBean> datalist = JSONArray.parseArray(feebackdata, FeedBackDataBean.class);
                    feedbackListbean.setData(datalist);
                    feedbackDatabean = datalist;
                    refreshView(feedbackListbean);
                }
                LogUtils.d(TAG, "serviceId==" + serviceId);
                etFbdRetry.setText("");
            }

            @Override
            public void onError(Response<String> response) {
                loadingView.dismiss();
                // The error text is read through the current foreground activity from
                // EfActivityManager instead of this activity.
                ToastUtils.showShort(EfActivityManager.getInstance().getCurrentActivity().getBaseContext().getString(R.string.network_error));
            }
        });
        return true;
    }

    /**
     * Posts a reply after video compression; on success it reloads the whole ticket through
     * getTicketDetail instead of parsing the reply response, and onFinish dismisses the loading
     * view.
     */
    private void updataRetry(String serviceId, String content, List<File> files) {
        OkhttpManager.getInstance(this).editTicket(serviceId, content, files, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("editTicket", response.body().toString());
                LogUtils.d(TAG, "serviceId==" + serviceId);
                int code = JSON.parseObject(response.body().toString()).getInteger("code");
                if (code != 0) {
                    ToastUtils.showShort(JSON.parseObject(response.body().toString()).getString("message"));
                    return;
                }
                getTicketDetail(serviceId);
                etFbdRetry.setText("");
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(EfActivityManager.getInstance().getCurrentActivity().getBaseContext().getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
                super.onFinish();
            }
        });
    }

    /**
     * Size in megabytes for logging, e.g. 5,242,880 bytes gives 5.0MB; a missing file gives "0
     * MB".
     */
    private String getFileSize(String path) {

        File f = new File(path);
        if (!f.exists()) {
            return "0 MB";
        }
        // 换算单位
        return (f.length() / 1024f / 1024f) + "MB";
    }

    /**
     * 视频压缩
     */
    private void comPressVideo(String path, String serviceId, String contents, List<File> files) {
        //压缩后路径,注意存储常见异常
        String destPath = outputDir + File.separator + "VID_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date())
                + ".mp4";

        // Writes the compressed copy to outputDir under a VID_ name stamped with the current time
        // as yyyyMMdd_HHmmss in the device locale. On success the file is added to files and sent
        // through updataRetry; on failure only the loading view is dismissed, so no reply is
        // posted. Start and end times are logged through setTime.
        VideoCompress.compressVideoLow(path, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                long times = System.currentTimeMillis();
                setTime(times, "开始时间");
            }

            @Override
            public void onSuccess() {
                long times = System.currentTimeMillis();
                setTime(times, "结束时间");
                files.add(new File(destPath));
                updataRetry(serviceId, contents, files);
                LogUtils.i(TAG, "压缩后大小 = " + getFileSize(destPath));
            }

            @Override
            public void onFail() {
                long times = System.currentTimeMillis();
                LogUtils.d(TAG, "onFail", times);
                loadingView.dismiss();
            }

            @Override
            public void onProgress(float percent) {
                LogUtils.i(TAG, String.valueOf(percent) + "%");
            }
        });
    }

    /**
     * Returns the first system locale: from the locale list on API 24 and later, and from the
     * single locale field on older versions.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(config) : getSystemLocaleLegacy(config);
    }

    public static Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }

    public static Locale getSystemLocale(Configuration config){
        return config.getLocales().get(0);
    }

    /**
     * Logs the label followed by the time formatted as yyyy-MM-dd HH:mm:ss.
     */
    private void setTime(Long times, String props) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date getCreateDate = new Date(times);
        String createtime = simpleDateFormat.format(getCreateDate);
        LogUtils.i(TAG, props + " = " + createtime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Back closes the screen, the add button opens the picker dialog, and reply shows the loading
     * view before sendTicket, whose paths are responsible for dismissing it.
     */
    @OnClick({R.id.iv_actionbarback, R.id.iv_fbdaddpic, R.id.bt_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbarback:
                finish();
                break;
            case R.id.iv_fbdaddpic:
                selectedDialog.show();
                break;
            case R.id.bt_reply:
                loadingView.show();
                sendTicket();
                break;
            default:
                break;

        }
    }

    /**
     * Draws one row per thread message: sender name, text, time, a bubble style that depends on
     * who sent it, and a preview icon when the message has files.
     */
    private class BaseContentAdapter extends BaseQuickAdapter<FeedBackDataBean, BaseViewHolder> {
        public BaseContentAdapter(int layoutId) {
            super(layoutId, null);
            addChildClickViewIds(R.id.iv_fbditem_picpre);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedBackDataBean item) {
            TextView tv_fbditem_user = helper.getView(R.id.tv_fbditem_user);
            // The sender is parsed from getSender's text as JSON; on any failure the empty
            // DataSenderBean remains, its name is empty, and the ticket's own account is shown
            // instead.
            DataSenderBean dataSenderBean = new DataSenderBean();
            try {
                Object senderobj = item.getSender();
                LogUtils.e(TAG, "obj", senderobj.toString());
                dataSenderBean = JSON.parseObject(senderobj.toString(), DataSenderBean.class);
            } catch (Exception e) {

            }
            LogUtils.d(TAG, "dataSenderBean", dataSenderBean.getAccount(), dataSenderBean.getName(), dataSenderBean.getIcon());
            if (TextUtils.isEmpty(dataSenderBean.getName())) {
                String username = "" + feedbackListbean.getAccount();
                // Names longer than 15 characters are cut to 12 plus "...", so a 20-character name
                // shows as 15 characters.
                if (username.length() > 15) {
                    username = username.substring(0, 12) + "...";
                }
                tv_fbditem_user.setText(username);
            } else {
                tv_fbditem_user.setVisibility(View.VISIBLE);
                String username = "" + dataSenderBean.getName();
                if (username.length() > 15) {
                    username = username.substring(0, 12) + "...";
                }
                tv_fbditem_user.setText(username);
            }
            helper.setText(R.id.tv_fbditem_content, item.getDescription());
            helper.setText(R.id.tv_fbditem_time, "" + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(item.getTimestamp()));

            RelativeLayout rl_fbd_contentbg = helper.getView(R.id.rl_fbd_contentbg);
            ImageView ivicon = helper.getView(R.id.iv_fbditem_icon);
            // A message whose sender account differs from the ticket's account gets the
            // highlighted bubble and the feedback icon; the ticket owner's messages get the gray
            // bubble and the user icon.
            if (dataSenderBean.getAccount() != feedbackListbean.getAccount()) {
                rl_fbd_contentbg.setBackground(getResources().getDrawable(R.drawable.shape_bg_item_fbd));
                Glide.with(FeedBackDetailActivity.this.getApplication()).load(R.drawable.feedback).into(ivicon);
            } else {
                rl_fbd_contentbg.setBackground(getResources().getDrawable(R.drawable.shape_bg_item_fbd_gray));
                Glide.with(FeedBackDetailActivity.this.getApplication()).load(R.drawable.user).into(ivicon);
            }
            ImageView ivpic = helper.getView(R.id.iv_fbditem_picpre);
            // The preview icon shows only when the message has files, which the click handler in
            // initContentRecycleView needs, since it reads the first file.
            if (item.getFiles() == null || item.getFiles().size() == 0) {
                ivpic.setVisibility(View.GONE);
            } else {
                ivpic.setVisibility(View.VISIBLE);
            }

        }
    }
}
