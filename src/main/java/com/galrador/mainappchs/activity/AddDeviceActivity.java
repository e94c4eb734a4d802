/*
 * Guides the user to join the device's Wi-Fi network before choosing a network for it. On start
 * and on the next button, it checks whether Wi-Fi is connected and whether the server address
 * reported for that connection equals a fixed address. If so, it opens ChosseWifiActivity and
 * finishes itself; otherwise the button opens the system Wi-Fi settings. Coming back from those
 * settings runs onStart again, so the check is repeated at that point.
 */
package com.galrador.mainappchs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.gyf.immersionbar.ImmersionBar;

public class AddDeviceActivity extends BaseActivity {
    private static final String TAG = AddDeviceActivity.class.getCanonicalName();
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.bt_nextadddevices)
    Button btNextadddevices;
    @BindView(R.id.iv_mynetworks)
    ImageView ivMynetworks;
    @BindView(R.id.ck_sgsubmit)
    CheckBox ckSgsubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_adddevices);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bt_nextadddevices, R.id.iv_actionbarback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_nextadddevices:
                // Already joined the device's own access point: go straight to Wi-Fi selection
                if (NetworkUtils.isWifiConnected() && NetworkUtils.getServerAddressByWifi().equals("192.168.4.1")) {
                    ActivityUtils.startActivity(ChosseWifiActivity.class);
                    finish();
                } else {
                    // Opens the system Wi-Fi settings screen by its action string; this activity
                    // stays on the stack, so the user returns to it afterwards.
                    Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                    startActivity(wifiSettingsIntent);
                }
                break;
            case R.id.iv_actionbarback:
                finish();
                break;
        }
    }


    @Override
    protected void onStart() {
        // This is the same check as the next button, run on every start so the flow moves on
        // without a tap once the phone is on the device's network.
        if(NetworkUtils.isWifiConnected() && NetworkUtils.getServerAddressByWifi().equals("192.168.4.1")){
            ActivityUtils.startActivity(ChosseWifiActivity.class);
            finish();
        }
        super.onStart();
    }

    @Override
    protected void initViews() {
        tvTopbartitle.setText(getString(R.string.adddevices));
        ivActionbaradd.setVisibility(View.GONE);
        // Swaps the illustration only when the language type contains ja, as ja or ja-JP would;
        // every other language keeps the image from the layout.
        if(OkhttpManager.getInstance(getApplicationContext()).getLangType().contains("ja")){
            LogUtils.d(TAG,"wifi_connnect_jp");
            Glide.with(this).load(R.drawable.wifi_connnect_jp).into(ivMynetworks);
        }

    }

    @Override
    protected void initData() {

    }

}
