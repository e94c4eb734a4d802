/*
 * Collects a feedback ticket (serial number, subject, description and optional media) and uploads
 * it. setContentView binds the views and reads an optional "sn" extra, initData asks for camera,
 * audio and storage permissions, and initViews wires the description counter, the attachment strip
 * and the dialogs. Media picked in the gallery or camera, recorded in the video recorder, or
 * scanned in the scanner comes back through onActivityResult. Accepted items go into selectList,
 * which the adapter shows and which also sets whether the add button is visible. On submit,
 * sendTicket checks the fields and shows the loading view. It then uploads at once or compresses
 * the video first, and updataRetry posts the ticket and turns the server code into a dialog or a
 * toast.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.adapter.ImageViewBaseAdapter;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.engine.GlideEngine;
import com.galrador.mainappchs.global.AppConstants;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.EcoFileUtils;
import com.galrador.mainappchs.utils.MediaFileUtil;
import com.galrador.mainappchs.view.DialogManager;
import com.galrador.mainappchs.view.LoadingView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.iceteck.silicompressorr.VideoCompress;
import com.junt.videorecorderlib.RecordConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewFeedBackActivity extends BaseActivity {
    private static final String TAG = NewFeedBackActivity.class.getCanonicalName();
    /**
     * Request code for the scanner launched from iv_scan; onActivityResult reads "SCAN_RESULT"
     * from the result returned under this code.
     */
    private static final int REQUEST_CODE = 888;
    /**
     * Public Downloads directory, resolved when the activity is constructed; comPressVideo2Send
     * writes its compressed output here.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(
            Environment .DIRECTORY_DOWNLOADS).getAbsolutePath();
    @BindView(R.id.et_newfeedbacksn)
    EditText etNewfeedbacksn;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.rl_etsn)
    RelativeLayout rlEtsn;
    @BindView(R.id.tv_newfeedback_sn)
    TextView tvNewfeedbackSn;
    @BindView(R.id.et_subject)
    EditText etSubject;
    @BindView(R.id.tv_feedback_worktime)
    TextView tvFeedbackWorktime;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    @BindView(R.id.rv_reportiv)
    RecyclerView rvReportiv;
    @BindView(R.id.iv_addpic)
    ImageView ivAddpic;
    @BindView(R.id.bt_submintfeedback)
    Button btSubmintfeedback;
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.scan_question)
    ImageView scanQuestion;

    /**
     * Built once in initViews and only closed by its bt_questionscan button, because it is created
     * non-cancelable.
     */
    private DialogPlus scanQuestionDialog;
    private LoadingView loadingView;
    private DialogPlus selectedDialog;
    /**
     * Current attachments, shared by onActivityResult, the adapter callbacks and sendTicket; the
     * picker branches keep it to either images or a single video.
     */
    private List<LocalMedia> selectList;
    private ImageViewBaseAdapter imageviewBaseAdapter;
    /**
     * Created anew by initConfirmDialog each time the server returns code 0.
     */
    private DialogPlus confirmDialog;
    /**
     * Serial number passed in by the caller under the "sn" extra; null when the extra is absent.
     */
    private String getSN;

    @Override
    protected void setContentView() {
        // The layout must be set before ButterKnife.bind, otherwise the @BindView fields cannot be
        // resolved.
        setContentView(R.layout.activity_newfeedback);
        ButterKnife.bind(this);
        ImmersionBar.with(this).
                fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        // Stored here so initViews can prefill the serial field; TextUtils.isEmpty there covers
        // the null case.
        if (getIntent() != null) {
            getSN = getIntent().getStringExtra("sn");
        }
    }

    @Override
    protected void initData() {
        // Must exist before any result or adapter callback arrives, since those paths dereference
        // it without a null check.
        selectList = new ArrayList<>();
        // 申请相机、录音和存储权限
        XXPermissions.with(this)
                .permission(
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"

                )
                .request(new OnPermission() {@Override
                public void hasPermission(List<String> granted, boolean all) {
                    // Toasts only when every requested permission was granted; partial or full
                    // denial is ignored silently in noPermission.
                    if (all) {
                        ToastUtils.showShort(EfActivityManager.getInstance().getCurrentActivity().getBaseContext()
                                .getString(R.string.permissions_success));
                    }
                }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {

                    }
                });

    }

    @Override
    protected void initViews() {
        loadingView = new LoadingView(this, R.style.MyDialogStyle);
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against a fixed "/500" label, so typing 12 characters
                // shows "12/500"; this listener only displays the count and does not cap input.
                int size = etDescription.getText().length();
                tvStatistics.setText(size + "/500");
            }
        });
        ivActionbaradd.setVisibility(View.GONE);
        tvTopbartitle.setText(getString(R.string.addfeedback));
        // Prefills the scanned or passed serial and moves the cursor to its end so further typing
        // appends.
        if (!TextUtils.isEmpty(getSN)) {
            etNewfeedbacksn.setText(getSN.toString());
            etNewfeedbacksn.setSelection(etNewfeedbacksn.getText().toString().length());
        }
        // Both dialogs are built up front so the click handler can show them without further
        // setup.
        initSelectedDialog();
        initScanQuestionDialog();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout so the attachments appear as a single scrolling row under the
        // description.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvReportiv.setLayoutManager(linearLayoutManager);
        imageviewBaseAdapter = new ImageViewBaseAdapter(R.layout.layout_items_imageview);
        imageviewBaseAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.iv_item_delete:
                        // Removes by adapter position and refreshes with the same list. Dropping
                        // below five items restores the add button, which also brings it back
                        // after the lone video is deleted, because the size is then 0.
                        selectList.remove(selectList.get(position));
                        adapter.setNewData(selectList);
                        if (selectList.size() < 5) {
                            ivAddpic.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d(TAG, "iv_item_delete");
                        break;
                    case R.id.iv_item_pre:
                        // With several items, the image preview opens at the tapped position. A
                        // single item is checked first so that a video opens in the video player
                        // and not in the image previewer.
                        if (selectList.size() > 1) {
                            PictureSelector.create(NewFeedBackActivity.this)
                                    .themeStyle(R.style.picture_default_style)// xml设置主题
                                    .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(position, selectList);
                        } else {
                            if (MediaFileUtil.isVideoFileType(selectList.get(0).getPath())) {
                                PictureSelector.create(NewFeedBackActivity.this)
                                        .themeStyle(R.style.picture_default_style)// xml设置主题
                                        .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .externalPictureVideo(selectList.get(0).getPath());
                            } else {
                                PictureSelector.create(NewFeedBackActivity.this)
                                        .themeStyle(R.style.picture_default_style)// xml设置主题
                                        .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .openExternalPreview(position, selectList);
                            }
                        }
                        LogUtils.d(TAG, "iv_item_pre");
                        break;
                }
            }
        });
        rvReportiv.setAdapter(imageviewBaseAdapter);
    }

    private void initConfirmDialog() {
        // The dialog is attached to whatever activity EfActivityManager reports as current, and
        // its title and text are the feedback strings.
        confirmDialog = DialogManager.getInstance(EfActivityManager.getInstance().getCurrentActivity())
                .createConfirmDialog(EfActivityManager.getInstance().getCurrentActivity(),
                        getString(R.string.feedback_str), getString(R.string.feedback_content_str), false);
        Button bt_cdialog_no = (Button) confirmDialog.findViewById(R.id.bt_cdialog_no);
        // Hides the negative button so the only choice is the positive one, which closes this
        // screen after a successful submit.
        bt_cdialog_no.setVisibility(View.GONE);
        Button bt_cdialog_yes = (Button) confirmDialog.findViewById(R.id.bt_cdialog_yes);
        bt_cdialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        switch (requestCode) {
            // The recorder result only carries a path and a duration, so the LocalMedia is filled
            // by hand with a fixed 720x1280 size; an empty path is dropped after it is built.
            case DialogManager.REQUEST_VIDEO:
                if (data == null) return;
                String videoPath = RecordConfig.obtainVideoPath(data);
                int videoDuration = RecordConfig.obtainVideoDuration(data);
                LogUtils.d(TAG, "onActivityResult", videoDuration);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setOriginalPath(videoPath);
                localMedia.setRealPath(videoPath);
                localMedia.setDuration(videoDuration);
                localMedia.setPath(videoPath);
                localMedia.setWidth(720);
                localMedia.setHeight(1280);
                if (TextUtils.isEmpty(videoPath))
                    return;

                // A recorded video is accepted only into an empty list, where it becomes the sole
                // item and hides the add button. A non-video path is appended like an image, and
                // the add button hides at five items.
                if (selectList.size() == 0 && MediaFileUtil.isVideoFileType(videoPath)) {
                    selectList.add(localMedia);
                    ivAddpic.setVisibility(View.GONE);
                    imageviewBaseAdapter.setNewData(selectList);

                } else {
                    if (!MediaFileUtil.isVideoFileType(videoPath)) {
                        selectList.add(localMedia);
                        if (selectList.size() >= 5) {
                            ivAddpic.setVisibility(View.GONE);

                        }
                        imageviewBaseAdapter.setNewData(selectList);
                    } else {
                        if (selectList.size() != 0 && MediaFileUtil.isVideoFileType(videoPath)) {

                            ToastUtils.showShort(getString(R.string.selector_pic_warms));

                        }

                    }

                }

                break;
            case DialogManager.REQUEST_GALLERY:
            case DialogManager.REQUEST_CAMERA:
                // 图片选择结果回调
                LogUtils.d(TAG, "onActivityResult", requestCode);
                // A null or empty result means the picker was cancelled, so nothing changes.
                if (PictureSelector.obtainMultipleResult(data) == null
                        ) {
                    return;
                }

                List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                if (mList.size() == 0) {
                    return;
                }
                LogUtils.d(TAG, "onActivityResult", mList.get(0).getPath());
                LogUtils.d(TAG, "onActivityResult", mList.get(0).getRealPath());
                LogUtils.d(TAG, "onActivityResult", mList.get(0).getOriginalPath());
                LogUtils.d(TAG, "onActivityResult", mList.get(0).getDuration());
                LogUtils.d(TAG, "onActivityResult", mList.get(0).getWidth());
                LogUtils.d(TAG, "onActivityResult", mList.get(0).getHeight());

                // Prefers the real path and falls back to the plain path; an empty real path, for
                // example, leads to getPath being used. Only the first item decides whether the
                // batch counts as video.
                String getMedia = mList.get(0).getRealPath();
                if (TextUtils.isEmpty(mList.get(0).getRealPath())) {
                    getMedia = mList.get(0).getPath();
                } else {
                    getMedia = mList.get(0).getRealPath();
                }
                LogUtils.d(TAG, getMedia);
                if (TextUtils.isEmpty(getMedia))
                    return;

                // Compares each picked item's type with the first item's. An item counts as mixed
                // only when both its path and its real path disagree, so a first image followed by
                // an item that is video on both paths sets isMiX.
                boolean isMiX = false;
                for (int i = 0; i < mList.size(); i++) {
                    if (MediaFileUtil.isVideoFileType(getMedia) != MediaFileUtil.isVideoFileType(mList.get(i).getPath())) {
                        if (MediaFileUtil.isVideoFileType(getMedia) != MediaFileUtil.isVideoFileType(mList.get(i).getRealPath())) {
                            isMiX = true;
                        }
                    }
                }

                // Mixed batches are rejected whole, with a warning, so selectList never gets
                // images and video together from one pick.
                if (isMiX) {
                    ToastUtils.showShort(getString(R.string.selector_pic_warms));

                    return;
                }

                // A video into an empty list is first checked for size. If it passes, it is
                // accepted only when exactly one item was picked; picking two videos returns
                // without any message.
                if (selectList.size() == 0 && MediaFileUtil.isVideoFileType(getMedia)) {
                    if (EcoFileUtils.isNotRationalVideoSize(getMedia)) {
                        ToastUtils.showShort(getString(R.string.text_video_toobig));

                    } else {

                        if (mList.size() > 1)
                            return;
                        selectList.addAll(mList);
                        ivAddpic.setVisibility(View.GONE);
                        imageviewBaseAdapter.setNewData(selectList);
                    }
                } else {

                    if (!MediaFileUtil.isVideoFileType(getMedia)) {
                        // Rejects the whole batch if it would exceed five images. With 3 held and
                        // 3 picked, 6 > 5 gives a toast and nothing is added; with 3 held and 2
                        // picked, all are added and the add button hides at 5.
                        if (selectList.size() + mList.size() > 5) {
                            ToastUtils.showShort(getString(R.string.max_select_5));
                            return;
                        }
                        selectList.addAll(mList);
                        if (selectList.size() >= 5) {
                            ivAddpic.setVisibility(View.GONE);

                        }
                        imageviewBaseAdapter.setNewData(selectList);

                    } else {
                        // A video picked while the list is not empty returns silently if the held
                        // item already looks like a video by its real path. Otherwise the user is
                        // warned that images and video cannot be mixed.
                        if (selectList.size() != 0 && MediaFileUtil.isVideoFileType(getMedia)) {
                            String getRealPath = selectList.get(0).getRealPath();
                            String getPath = selectList.get(0).getPath();
                            if (!TextUtils.isEmpty(getRealPath)
                                    && (MediaFileUtil.isVideoFileType(getRealPath) || MediaFileUtil.isVideoFileType(getPath)))
                                return;
                            ToastUtils.showShort(getString(R.string.selector_pic_warms));

                        }

                    }
                }
                break;
            case REQUEST_CODE://888
                Bundle bundle = null;
                // A result without extras is ignored. Otherwise the scanned text is shown briefly
                // and written into the serial field, replacing whatever was there.
                if (data != null) {
                    bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    String result = data.getStringExtra("SCAN_RESULT");
                    Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                    etNewfeedbacksn.setText(result);
                }
                break;
        }
    }

    private void initScanQuestionDialog() {
        // Centered, wrap-content height and 35dp side margins. With cancelable off, the
        // bt_questionscan branch of the listener is how this code closes the dialog.
        scanQuestionDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_scan_question))
                .setGravity(Gravity.CENTER)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setMargin(ConvertUtils.dp2px(35), 0, ConvertUtils.dp2px(35), 0)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.bt_questionscan) {
                            scanQuestionDialog.dismiss();
                        }
                    }
                }).setCancelable(false)
                .setContentBackgroundResource(R.drawable.shape_item_5dp)
                .setExpanded(false)
                .create();
    }

    private void initSelectedDialog() {
        // Picker dialog from DialogManager with this activity as host; onActivityResult matches
        // DialogManager's REQUEST_VIDEO, REQUEST_GALLERY and REQUEST_CAMERA constants.
        selectedDialog = DialogManager.getInstance(BaseApplication.getInstance())
                .createPicSelectDialog(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views were already bound in setContentView; this call binds the same fields again once
        // super.onCreate has returned.
        ButterKnife.bind(this);
    }

    /**
     * iv_actionbaradd is registered but has no case below, so a click on it does nothing;
     * initViews also hides it.
     */
    @OnClick({R.id.iv_actionbarback, R.id.scan_question,
            R.id.iv_addpic, R.id.iv_scan, R.id.bt_submintfeedback,
            R.id.iv_actionbaradd
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbarback:
                finish();
                break;
            case R.id.scan_question:
                scanQuestionDialog.show();
                break;
            case R.id.iv_addpic:
                selectedDialog.show();
                break;
            case R.id.iv_scan:

                // The scanner's reply returns to onActivityResult under REQUEST_CODE and fills the
                // serial field.
                Intent intent = new Intent(this, EcoCaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.bt_submintfeedback:
                sendTicket();
                break;
        }
    }

    /**
     * send ticket
     */
    private boolean sendTicket() {

        // Subject and description are required; the serial may be empty. Every path returns true,
        // and onViewClicked ignores the result.
        if (TextUtils.isEmpty(etSubject.getText().toString())) {
            ToastUtils.showShort(getString(R.string.subject_no_empty));

            return true;
        }
        if (TextUtils.isEmpty(etDescription.getText().toString())) {
            ToastUtils.showShort(getString(R.string.description_not_empty));

            return true;
        }
        // Shown before any work starts. It is dismissed either in updataRetry's onFinish or in the
        // compression onFail, so each branch below must reach one of those.
        loadingView.show();
        LogUtils.d(TAG, "sendTicket");
        List<File> fileList = new ArrayList<>();
        String sn = etNewfeedbacksn.getText().toString();
        String subject = etSubject.getText().toString();
        String description = etDescription.getText().toString();
        // With no attachments the ticket is sent with an empty file list.
        if (selectList.size() == 0) {
            updataRetry(sn, subject, description, fileList);
        } else {
            // Only the first item is inspected, since the picker logic keeps the list to either
            // one video or only images.
            String firstPath = TextUtils.isEmpty(selectList.get(0).getRealPath())
                    ? selectList.get(0).getPath() : selectList.get(0).getRealPath();
            if (MediaFileUtil.isVideoFileType(firstPath)) {
                comPressVideo2Send(firstPath,
                        sn,
                        subject,
                        description,
                        fileList);

            } else {
                // Each image is sent from its compressed copy when one exists. Otherwise it uses
                // the real path, or the plain path if that is empty.
                for (LocalMedia media : selectList) {
                    if (!TextUtils.isEmpty(media.getCompressPath())) {
                        LogUtils.d(TAG, media.getCompressPath());
                        fileList.add(new File(media.getCompressPath()));
                    } else {
                        String getMedia = media.getRealPath();
                        if (TextUtils.isEmpty(media.getRealPath())) {
                            getMedia = media.getPath();
                        } else {
                            getMedia = media.getRealPath();
                        }
                        LogUtils.d(TAG, getMedia);
                        fileList.add(new File(getMedia));
                    }
                }
                updataRetry(sn, subject, description, fileList);
            }
        }
        return true;
    }

    private void comPressVideo2Send(String srcPath,
                                    String sn,
                                    String subject,
                                    String des, List<File> files) {

        // Names the output "VID_" plus a yyyyMMdd_HHmmss timestamp from the current locale, inside
        // outputDir, with an .mp4 extension.
        String destPath = outputDir + File.separator +
                "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale())
                .format(new Date()) + ".mp4";
        // Compression runs through callbacks, so sendTicket returns before the upload. The loading
        // view stays up until onSuccess's upload finishes or onFail closes it.
        VideoCompress.compressVideoLow(srcPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                // Compressing Started
                long compressStartTimeStamp = System.currentTimeMillis();

            }

            @Override
            public void onSuccess() {
                // On Compression Completed Successfully
                long compressEndTimeStamp = System.currentTimeMillis();
                // files is the empty list from sendTicket, so the upload carries only the
                // compressed copy and not the source video.
                files.add(new File(destPath));
                updataRetry(sn, subject, des, files);
            }

            @Override
            public void onFail() {
                // On Failure occurred while compressing video
                long compressEndTimeStamp = System.currentTimeMillis();
                // When compression fails no upload happens. The loading view is closed, and
                // the user is told the video could not be compressed.
                LogUtils.d(TAG, "onFail", compressEndTimeStamp);
                loadingView.dismiss();
                ToastUtils.showShort(getString(R.string.text_video_compress_fail));
            }

            @Override
            public void onProgress(float percent) {
                //Progress
                LogUtils.i(TAG, String.valueOf(percent) + "%");
            }
        });

    }

    private void updataRetry(String sn, String subject, String description,
                             List<File> files) {
        // The ticket is sent through OkhttpManager and its outcome arrives in the callback below;
        // the loading view is dismissed in onFinish.
        OkhttpManager.getInstance(this).sendNewTicket(sn,
                subject, description, files, new EcoStringCallBack() {
                    @Override
                    public void onSuccess(Response response) {
                        LogUtils.d("sendTicket", response.body().toString());
                        // The body is parsed twice, once for the integer "code" and once for
                        // "message". A body without "code" would make the unboxing to int throw.
                        int code = JSON.parseObject(response.body().toString()).getInteger("code");
                        String msg = JSON.parseObject(response.body().toString()).getString("message");
                        // The TOKEN_PAST_DUE code produces no dialog or toast here, though
                        // onFinish still closes the loading view.
                        if (code != AppConstants.TOKEN_PAST_DUE) {
                            switch (code) {
                                // Code 0 means the ticket was accepted: the confirm dialog is
                                // built and shown, and its button finishes the activity. Any other
                                // code shows the server's message.
                                case 0:
                                    initConfirmDialog();
                                    confirmDialog.show();
                                    break;
                                default:

                                    ToastUtils.showShort(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {

                        // Network failures give one generic toast, and the form stays filled so
                        // the user can press submit again.
                        ToastUtils.showShort(EfActivityManager.getInstance().getCurrentActivity().getBaseContext()
                                .getString(R.string.network_error));

                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and error, so the loading view closes in either
                        // case.
                        loadingView.dismiss();
                        super.onFinish();
                    }
                });

    }

    /**
     * Used only for the timestamp in the compressed file name. It takes the first locale of the
     * list on API 24 and later, and the single legacy locale field before that.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                getSystemLocale(config) : getSystemLocaleLegacy(config);
    }

    public static Locale getSystemLocaleLegacy(Configuration config) {
        // Pre-API-24 path: the configuration holds one locale.
        return config.locale;
    }

    public static Locale getSystemLocale(Configuration config) {
        // API 24+ path: the first entry of the configured locale list is the primary one.
        return config.getLocales().get(0);
    }
}
