/*
 * Shows a screen with one switch that reflects and changes the account's push-notification option
 * on the server. When the views are initialised, the current option is fetched, and on a response
 * with code 0 its "enabled" flag is applied to the switch. Every later toggle sends the new value
 * back through OkhttpManager. Views come from ButterKnife, bound in setContentView, before
 * initViews reads them.
 */
package com.galrador.mainappchs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.model.Response;

public class NotifycationActivity extends BaseActivity {

    private static final String TAG = NotifycationActivity.class.getCanonicalName();
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.sb_notifycation)
    SwitchButton sbNotifycation;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_notifycation);

        // Immersive status-bar styling is applied after the layout is set, so the content fits
        // below the system bars and the status-bar icons are dark.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();

        // Binding must run after setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {



    }

    @Override
    protected void initViews() {
        ivActionbaradd.setVisibility(View.GONE);
        tvTopbartitle.setText(getString(R.string.notifications));
        // The request runs asynchronously. Its response is applied without posting the value back
        // to the server, even when it arrives after the toggle listener below is attached.
        OkhttpManager.getInstance(this).getPushOptionStatus(new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(TAG,response.body().toString());
                // The body is parsed as JSON. Only a "code" of 0 counts as success, and any other
                // code leaves the switch unchanged.
                if(JSONObject.parseObject(response.body().toString()).getInteger("code")==0){
                    // "data" is itself parsed as a JSON object, and its "enabled" boolean becomes
                    // the switch state.
                    Boolean enabled = JSONObject.parseObject(JSONObject.parseObject(response.body().toString()).getString("data")).getBoolean("enabled");
                    sbNotifycation.setCheckedNoEvent(enabled);
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });

        sbNotifycation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                OkhttpManager.getInstance(getApplicationContext()).setPushOptionStatus(isChecked, new EcoStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d(TAG,response.body().toString());
                        // A non-zero code restores the switch's previous state.
                        if(JSONObject.parseObject(response.body().toString()).getInteger("code")!=0){
                            sbNotifycation.setCheckedNoEvent(!isChecked);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        sbNotifycation.setCheckedNoEvent(!isChecked);
                    }
                });

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick(R.id.iv_actionbarback)
    public void onViewClicked() {
        this.finish();
    }
}
