/*
 * Shows the outcome of a device upgrade. initData requests the device data for getCurrentSn(), and
 * the success callback parses the JSON and fills one row per module (pd, inv, bms_m, bms_s, mppt).
 * It then derives an overall pass or fail icon and text and prints the start, end and total time.
 * Rows for modules missing from the response are hidden. A non-zero response code or a request
 * error both end with a toast, a jump to MainActivity and finish. Back, the back arrow and both
 * confirm buttons reset the SP_UPGRADE_CONFIRM and SP_UPGRADE_SN preferences.
 */
package com.galrador.mainappchs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.adapter.UpgradeDesAdapter;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.RemoteDeviceStatusBean;
import com.galrador.mainappchs.bean.upgradedes.UpgradeDesBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.LanguageUtils;
import com.galrador.mainappchs.utils.TimeFormatUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.vilyever.contextholder.ContextHolder;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpgradeResultActivity extends BaseActivity {
    /**
     * Log tag passed to LogUtils in both request callbacks.
     */
    private static final String TAG = UpgradeResultActivity.class.getCanonicalName();
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    /**
     * Each module (pd, inv, bms_m, bms_s, mppt) has three views: a text view for its versions, a
     * status icon set by switchStatus, and a container that initData hides when the response has
     * no entry for that module.
     */
    @BindView(R.id.tv_upgrade_pd)
    TextView tvUpgradePd;
    @BindView(R.id.iv_pd_status)
    ImageView ivPdStatus;
    @BindView(R.id.ll_pd_upgrade)
    LinearLayout llPdUpgrade;
    @BindView(R.id.tv_upgrade_inv)
    TextView tvUpgradeInv;
    @BindView(R.id.iv_inv_status)
    ImageView ivInvStatus;
    @BindView(R.id.ll_inv_upgrade)
    LinearLayout llInvUpgrade;
    @BindView(R.id.tv_upgrade_bms_m)
    TextView tvUpgradeBmsM;
    @BindView(R.id.iv_bms_m_status)
    ImageView ivBmsMStatus;
    @BindView(R.id.ll_bms_m_upgrade)
    LinearLayout llBmsMUpgrade;
    @BindView(R.id.tv_upgrade_bms_s)
    TextView tvUpgradeBmsS;
    @BindView(R.id.iv_bms_s_status)
    ImageView ivBmsSStatus;
    @BindView(R.id.ll_bms_s_upgrade)
    LinearLayout llBmsSUpgrade;
    @BindView(R.id.tv_update_starttime)
    TextView tvUpdateStarttime;
    @BindView(R.id.tv_update_alltime)
    TextView tvUpdateAlltime;
    @BindView(R.id.tv_update_endtime)
    TextView tvUpdateEndtime;
    /**
     * Both confirm buttons and the back arrow go through onViewClicked, which does the same
     * preference reset before finishing.
     */
    @BindView(R.id.bt_confirm_up)
    Button btBtConfirmUp;
    @BindView(R.id.rv_des)
    RecyclerView rvDes;
    @BindView(R.id.tv_upgrade_mppt)
    TextView tvUpgradeMppt;
    @BindView(R.id.iv_mppt_status)
    ImageView ivMpptStatus;
    @BindView(R.id.ll_mppt_upgrade)
    LinearLayout llMpptUpgrade;
    @BindView(R.id.iv_upgrade_result)//升级结果状态
    ImageView ivUpgradeResult;
    @BindView(R.id.tv_upgrade_result)//升级结果文字
    TextView tvUpgradeResult;
    @BindView(R.id.tv_update_alltime1)//升级耗时
    TextView tvUpdateAlltime1;
    @BindView(R.id.bt_confirm_up1)
    Button btConfirmUp1;
    /**
     * What-code that onError posts, so the failure UI runs in handleMessage rather than inside the
     * request callback.
     */
    private static final int NET_WORK_ERROR = 400;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_result);
        ButterKnife.bind(this);
        //设置状态栏的颜色
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();
        //基本语言设置
        LanguageUtils.getCurrentLanguage(this);
    }

    /**
     * The only request on this screen; everything shown apart from the title and the legend comes
     * from its callbacks.
     */
    @Override
    protected void initData() {
        //请求基本数据
        OkhttpManager.getInstance(this).getDeviceData(CurrentDeviceStatusHelper.getInstance(this).getCurrentSn(), new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {

                LogUtils.d(TAG, "onSuccess", response.body().toString());
                // Only code 0 fills the screen. Any other code takes the else branch below: toast,
                // open MainActivity and close this screen.
                if (JSON.parseObject(response.body().toString()).getInteger("code") == 0) {
                    RemoteDeviceStatusBean remoteDeviceStatusBean = JSONObject.parseObject(JSON.parseObject(response.body().toString()).getString("data"), RemoteDeviceStatusBean.class);
                    // Without an upgradeResult nothing below runs, so the views keep their layout
                    // defaults.
                    if (remoteDeviceStatusBean.getUpgradeResult() != null) {
                        //pd
                        boolean status = false;
                        if (remoteDeviceStatusBean.getUpgradeResult().getPd() == null) {
                            //pd  不需要升级

                            llPdUpgrade.setVisibility(View.GONE);
                            status = true;
                        } else {
                            // upgrade_text is a format string that takes curVer then newVer; the
                            // result is appended to the module label.
                            tvUpgradePd.setText(getString(R.string.system_pd) + String.format(getString(R.string.upgrade_text), remoteDeviceStatusBean.getUpgradeResult().getPd().getCurVer(), remoteDeviceStatusBean.getUpgradeResult().getPd().getNewVer()));
                            status = switchStatus(ivPdStatus, remoteDeviceStatusBean.getUpgradeResult().getPd().getResult());
                        }

                        //inv
                        if (remoteDeviceStatusBean.getUpgradeResult().getInv() == null) {
                            llInvUpgrade.setVisibility(View.GONE);
                        } else {
                            tvUpgradeInv.setText(getString(R.string.system_inv) + String.format(getString(R.string.upgrade_text), remoteDeviceStatusBean.getUpgradeResult().getInv().getCurVer(), remoteDeviceStatusBean.getUpgradeResult().getInv().getNewVer()));
                            // switchStatus is the left operand, so it always runs and sets the
                            // icon even after an earlier module has failed; swapping the operands
                            // would short-circuit and leave that icon unset.
                            status = switchStatus(ivInvStatus, remoteDeviceStatusBean.getUpgradeResult().getInv().getResult()) && status;
                        }
                        //bms_m
                        if (remoteDeviceStatusBean.getUpgradeResult().getBms_m() == null) {
                            llBmsMUpgrade.setVisibility(View.GONE);
                        } else {
                            tvUpgradeBmsM.setText(getString(R.string.system_bms_m) + String.format(getString(R.string.upgrade_text), remoteDeviceStatusBean.getUpgradeResult().getBms_m().getCurVer(), remoteDeviceStatusBean.getUpgradeResult().getBms_m().getNewVer()));
                            status = switchStatus(ivBmsMStatus, remoteDeviceStatusBean.getUpgradeResult().getBms_m().getResult()) && status;
                        }

                        //bms_s
                        if (remoteDeviceStatusBean.getUpgradeResult().getBms_s() == null) {
                            llBmsSUpgrade.setVisibility(View.GONE);
                        } else {
                            tvUpgradeBmsS.setText(getString(R.string.system_bms_s) + String.format(getString(R.string.upgrade_text), remoteDeviceStatusBean.getUpgradeResult().getBms_s().getCurVer(), remoteDeviceStatusBean.getUpgradeResult().getBms_s().getNewVer()));
                            status = switchStatus(ivBmsSStatus, remoteDeviceStatusBean.getUpgradeResult().getBms_s().getResult()) && status;
                        }

                        //mppt
                        if (remoteDeviceStatusBean.getUpgradeResult().getMppt() == null) {
                            llMpptUpgrade.setVisibility(View.GONE);
                        } else {
                            tvUpgradeMppt.setText(getString(R.string.system_mppt) + String.format(getString(R.string.upgrade_text), remoteDeviceStatusBean.getUpgradeResult().getMppt().getCurVer(), remoteDeviceStatusBean.getUpgradeResult().getMppt().getNewVer()));
                            status = switchStatus(ivMpptStatus, remoteDeviceStatusBean.getUpgradeResult().getMppt().getResult()) && status;
                        }

                        // If every module is absent, status stays true from the pd branch and
                        // success is shown.
                        if (status) {
                            Glide.with(ContextHolder.getContext()).load(R.drawable.getright).into(ivUpgradeResult);
                            tvUpgradeResult.setText(getString(R.string.upgrade_success));
                        } else {
                            Glide.with(ContextHolder.getContext()).load(R.drawable.geterror).into(ivUpgradeResult);
                            tvUpgradeResult.setText(getString(R.string.upgrade_fail_tip));
                        }

                        Date startDate = remoteDeviceStatusBean.getUpgradeResult().getStartTime();
                        Date endDate = remoteDeviceStatusBean.getUpgradeResult().getEndTime();
                        // Times are formatted as year/month/day hour:minute in the device's
                        // default locale and time zone.
                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                        tvUpdateStarttime.setText(String.format(getString(R.string.starttime_str), simpleDate.format(startDate) + ""));
                        tvUpdateEndtime.setText(String.format(getString(R.string.endtime_str), simpleDate.format(endDate) + ""));
                        // The difference is in milliseconds, and dividing by 1000 gives seconds
                        // for secondToTimeNew. Example: start 10:00 and end 10:05 give 300000 ms,
                        // so 300 is passed.
                        long alltime = endDate.getTime() - startDate.getTime();
                        // The duration strings are resolved with the context of whatever activity
                        // EfActivityManager reports as current, not with this activity directly.
                        Context context = EfActivityManager.getInstance().getCurrentActivity().getBaseContext();
                        tvUpdateAlltime.setText(String.format(context.getString(R.string.alltime_str), TimeFormatUtils.secondToTimeNew(context, alltime / 1000)));

                        // The second duration view is made visible only on this path; the error
                        // handler hides it.
                        tvUpdateAlltime1.setVisibility(View.VISIBLE);
                        tvUpdateAlltime1.setText(String.format(context.getString(R.string.alltime_str), TimeFormatUtils.secondToTimeNew(context, alltime / 1000)));
                    }
                } else {
                    Toasty.normal(ContextHolder.getContext(), getString(R.string.network_error)).show();
                    ActivityUtils.startActivity(MainActivity.class);
                    UpgradeResultActivity.this.finish();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                LogUtils.d(TAG, "onError");
                // Posting to handler moves the failure handling into handleMessage, where
                // NET_WORK_ERROR is the only code acted on.
                Message msg = new Message();
                msg.what = NET_WORK_ERROR;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * The field is built while the activity is constructed, so this no-argument Handler is tied to
     * the Looper of the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NET_WORK_ERROR:
                    //如果是网络错误直接把界面设置没数据的界面
                    ToastUtils.showLong(getString(R.string.network_error));
                    // Hides the overall result and second duration views, then leaves for
                    // MainActivity the same way as the non-zero-code path.
                    tvUpdateAlltime1.setVisibility(View.GONE);
                    ivUpgradeResult.setVisibility(View.GONE);
                    tvUpgradeResult.setVisibility(View.GONE);
                    ActivityUtils.startActivity(MainActivity.class);
                    finish();
                    break;
                default:
                    break;


            }
        }
    };

    /*
     * 根据升级状态改变
     * */
    private boolean switchStatus(ImageView imageView, int status) {
        // Maps a module result code to an icon and a pass flag. 0 gives ok_icon and true, and 11
        // gives skip_upgrade and true. Every other value, 1 to 4 included, gives error_icon and
        // false.
        boolean t = false;
        switch (status) {
            case 0://升级成功
                t = true;
                Glide.with(ContextHolder.getContext()).load(R.drawable.ok_icon).into(imageView);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            // default is written before case 11, but Java still sends 11 to its own case, so only
            // values not listed land here.
            default:
                t = false;
                Glide.with(ContextHolder.getContext()).load(R.drawable.error_icon).into(imageView);
                break;
            case 11://不需要升级
                Glide.with(ContextHolder.getContext()).load(R.drawable.skip_upgrade).into(imageView);
                t = true;
                break;

        }
        return t;
    }

    @Override
    protected void initViews() {
        // Sets the title; the add icon in the shared action bar is not used on this screen.
        tvTopbartitle.setText(getString(R.string.upgrade_result));
        ivActionbaradd.setVisibility(View.GONE);
        initDesRecycleView();
    }

    /**
     * Builds a fixed three-row legend for the status icons (success, failure, skip) using the same
     * drawables that switchStatus loads.
     */
    private void initDesRecycleView() {
        List<UpgradeDesBean> list = new ArrayList<>();
        list.add(new UpgradeDesBean(R.drawable.ok_icon, getString(R.string.text_success_des)));
        list.add(new UpgradeDesBean(R.drawable.error_icon, getString(R.string.text_fail_des)));
        list.add(new UpgradeDesBean(R.drawable.skip_upgrade, getString(R.string.text_new_des)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDes.setLayoutManager(layoutManager);
        // Each legend row is drawn with item_upgraderesult_des from an icon resource and a string.
        UpgradeDesAdapter rvAdapter = new UpgradeDesAdapter(R.layout.item_upgraderesult_des, list);
        rvDes.setAdapter(rvAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again once the base class onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // Resets SP_UPGRADE_CONFIRM to false and SP_UPGRADE_SN to an empty string before the
        // default back handling, the same reset as onViewClicked.
        SPUtils.getInstance().put("SP_UPGRADE_CONFIRM", false);
        SPUtils.getInstance().put("SP_UPGRADE_SN", "");
        super.onBackPressed();
    }

    @OnClick({R.id.iv_actionbarback, R.id.bt_confirm_up, R.id.bt_confirm_up1})
    public void onViewClicked(View view) {
        // The back arrow calls finish rather than onBackPressed, so it repeats the preference
        // reset itself; the confirm buttons do exactly the same.
        switch (view.getId()) {
            case R.id.iv_actionbarback:
                SPUtils.getInstance().put("SP_UPGRADE_CONFIRM", false);
                SPUtils.getInstance().put("SP_UPGRADE_SN", "");
                finish();
                break;
            case R.id.bt_confirm_up:
            case R.id.bt_confirm_up1:
                SPUtils.getInstance().put("SP_UPGRADE_CONFIRM", false);
                SPUtils.getInstance().put("SP_UPGRADE_SN", "");
                finish();
                break;
        }
    }
}
