/*
 * Shows live firmware-upgrade progress for the current device by polling its remote status once
 * per second and mapping it onto a progress bar and a percentage label. setContentView saves the
 * device serial and a confirm flag to shared preferences, and shows debug details when two
 * preference flags allow it. initData fills the header and posts the polling runnable on the
 * shared handler. Each poll calls getDeviceData and then either updates the views or, when the
 * status has no upgrade state, stops polling and opens the result screen. onDestroy removes the
 * pending runnable. The abort button sends an abort request while a loading dialog is shown.
 */
package com.galrador.mainappchs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.RemoteDeviceStatusBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.view.LoadingView;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;

public class UpdateActivity extends BaseActivity {
    private static final String TAG = UpdateActivity.class.getCanonicalName();
    @BindView(R.id.iv_smallup)
    ImageView ivSmallup;
    @BindView(R.id.iv_bigup)
    ImageView ivBigup;
    @BindView(R.id.pb_upgrade)
    ProgressBar pbUpgradeLoading;
    @BindView(R.id.tv_update_currentsize)
    TextView tvUpdateCurrentsize;
    @BindView(R.id.tv_update_currentmodule)
    TextView tvUpdateCurrentmodule;
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.tv_update_sn)
    TextView tvUpdateSn;
    @BindView(R.id.tv_up_persent)
    TextView tvUpPersent;
    @BindView(R.id.bt_abort)
    Button btAbort;


    private int progress;
    /**
     * task, initData and onDestroy share this handler to post and cancel the polling runnable. The
     * no-argument constructor binds it to the creating thread's looper, so the posted runs happen
     * on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private LoadingView loadingView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                statusBarDarkFont(true).
                init();
        SPUtils.getInstance().put("SP_UPGRADE_SN", CurrentDeviceStatusHelper.getInstance(this).getCurrentSn());
        SPUtils.getInstance().put("SP_UPGRADE_CONFIRM", true);
        // The detail lines and the abort button appear only when debugFirmware is exactly 1 and
        // SP_HAS_PERMISSIONS is true; otherwise they keep their layout visibility.
        if (SPUtils.getInstance().getInt("debugFirmware") == 1 && SPUtils.getInstance().getBoolean("SP_HAS_PERMISSIONS")) {
            this.tvUpdateCurrentsize.setVisibility(View.VISIBLE);
            this.tvUpdateCurrentmodule.setVisibility(View.VISIBLE);
            this.btAbort.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // The runnable re-posts itself on every run, so it must be removed here or requests would
        // keep firing after the activity is gone.
        handler.removeCallbacks(task);
        super.onDestroy();
    }

    // Polls the upgrade status once per second
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // The task re-posts itself before making the request, so the next poll is queued
            // whatever the response turns out to be; only removeCallbacks ends the loop.
            handler.postDelayed(this, 1000);
            refreshUpStatus();
        }
    };

    private void refreshUpStatus() {
        // The result arrives through callbacks, and each callback writes straight into the bound
        // views.
        OkhttpManager.getInstance(this).getDeviceData(CurrentDeviceStatusHelper.getInstance(this).getCurrentSn(), new EcoStringCallBack() {
            @Override
            public void onSuccess(Response response) {
                // A response with a nonzero code changes nothing, and polling simply carries on;
                // the body is parsed a second time to extract the data object.
                if (JSON.parseObject(response.body().toString()).getInteger("code") == 0) {
                    RemoteDeviceStatusBean remoteDeviceStatusBean = JSONObject.parseObject(JSON.parseObject(response.body().toString()).getString("data"),
                            RemoteDeviceStatusBean.class);
                    // A status without upgradeState is taken to mean the upgrade is over.
                    if (remoteDeviceStatusBean.getUpgradeState() != null) {
                        int total = remoteDeviceStatusBean.getUpgradeState().getTotal();
                        int curIdx = remoteDeviceStatusBean.getUpgradeState().getCurIdx();
                        String curComponentName = remoteDeviceStatusBean.getUpgradeState().getCurComponentName();
                        int packFileCount = remoteDeviceStatusBean.getUpgradeState().getPackFileCount();
                        // The reported file index is zero-based; adding 1 gives the one-based
                        // number shown, and the formula below subtracts 1 again.
                        int curFileIdx = remoteDeviceStatusBean.getUpgradeState().getCurFileIdx() + 1;
                        pbUpgradeLoading.setMax(100);
                        tvUpdateCurrentsize.setText(String.format(getString(R.string.update_pack), curFileIdx + "", packFileCount + ""));
                        tvUpdateCurrentmodule.setText(String.format(getString(R.string.update_size), curComponentName, curIdx + "", total + ""));
                        // Each pack file gets an equal share of the bar, 1/packFileCount. Finished
                        // files add full shares, and the current file adds its share scaled by
                        // curIdx/total.
                        float packweight = (float) 1 / packFileCount;
                        // Example: packFileCount 4, reported file index 1 (so curFileIdx 2),
                        // curIdx 3, total 6. packweight is 0.25, so (1*0.25 + 0.25*3/6)*100 =
                        // 37.5, and the int cast truncates it to 37.
                        int persent = (int) ((((curFileIdx - 1) * packweight + packweight * curIdx / total)) * 100);
                        pbUpgradeLoading.setProgress(persent);
                        StringBuilder tvpersent = new StringBuilder();
                        tvpersent.append(persent).append("%");
                        LogUtils.d(TAG, "persent", tvpersent.toString());
                        tvUpPersent.setText(tvpersent.toString());
                    } else {
                        // Polling is cancelled before the result screen opens so that no further
                        // request updates this finishing activity.
                        handler.removeCallbacks(task);
                        ActivityUtils.startActivity(UpgradeResultActivity.class);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response response) {
                // A failed request only shows a toast; the task was already re-posted, so polling
                // continues.
                ToastUtils.showShort(getString(R.string.network_error));
            }
        });
    }

    @Override
    protected void initData() {
        tvTopbartitle.setText(getString(R.string.upgrade));
        ivActionbaradd.setVisibility(View.GONE);
        tvUpdateSn.setText((String.format(getString(R.string.runtime_sn), CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn())));
        // post runs the first poll at once; after that the task re-posts itself every 1000 ms.
        handler.post(task);
    }

    @Override
    protected void initViews() {
        // The abort handler shows this dialog before its request, and the callback's onFinish
        // dismisses it.
        loadingView = new LoadingView(this, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The left-rotating animation is applied to the big image and the right-rotating one to
        // the small image.
        Animation smallanim = AnimationUtils.loadAnimation(this, R.anim.rotate_anima_left);
        Animation biganim = AnimationUtils.loadAnimation(this, R.anim.rotate_anima_right);
        // The linear interpolator keeps each rotation at a constant speed, with no easing at the
        // start or end of each cycle.
        smallanim.setInterpolator(new LinearInterpolator());
        biganim.setInterpolator(new LinearInterpolator());
        if (smallanim != null && biganim != null) {
            ivBigup.startAnimation(smallanim);
            ivSmallup.startAnimation(biganim);
        } else {
            ivBigup.setAnimation(smallanim);
            ivBigup.startAnimation(smallanim);
            ivSmallup.setAnimation(biganim);
            ivSmallup.startAnimation(biganim);
        }
    }

    @OnClick({R.id.iv_actionbarback, R.id.bt_abort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbarback:
                finish();
                break;
            case R.id.bt_abort:
                // The dialog covers the request and is dismissed in onFinish. A nonzero code shows
                // the server message; a zero code shows nothing, and the next status poll reflects
                // the result.
                loadingView.show();
                OkhttpManager.getInstance(this).getAbortUpgrade(new EcoStringCallBack() {
                    @Override
                    public void onSuccess(Response response) {
                        LogUtils.d(TAG, "ABORT", response.body().toString());
                        int abortupgrade = JSONObject.parseObject(response.body().toString()).getInteger("code");
                        String message = JSONObject.parseObject(response.body().toString()).getString("message");
                        if (abortupgrade != 0) {
                            ToastUtils.showShort(message);
                        }
                    }


                    @Override
                    public void onFinish() {
                        loadingView.dismiss();
                        super.onFinish();
                    }
                });
                break;
        }
    }
}
