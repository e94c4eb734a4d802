package com.galrador.mainappchs.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.TcpManager;

/**
 * Add device, step 2, with the phone on the device's own Wi-Fi: reads the device's serial
 * number over its TCP port, and takes the home Wi-Fi (name and password) the device is to join.
 * BindDeviceStepActivity then sends them to the device and binds it to the account.
 */
public class ChosseWifiActivity extends BaseActivity {

    private EditText etSsid;
    private EditText etPassword;

    @Override
    protected void setContentView() {
        setContentView(R.layout.chs_activity_choose_wifi);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_topbartitle)).setText(getString(R.string.adddevices));
        findViewById(R.id.iv_actionbaradd).setVisibility(View.GONE);
        findViewById(R.id.iv_actionbarback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSsid = findViewById(R.id.chs_et_wifi_ssid);
        etPassword = findViewById(R.id.chs_et_wifi_password);
        findViewById(R.id.chs_bt_wifi_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ssid = etSsid.getText().toString().trim();
                if (TextUtils.isEmpty(ssid)) {
                    ToastUtils.showShort(R.string.chs_wifi_name_empty);
                    return;
                }
                CurrentDeviceStatusHelper helper = CurrentDeviceStatusHelper.getInstance(ChosseWifiActivity.this);
                helper.setDevice_SSID_NAME(ssid);
                helper.setDevice_SSID_PWD(etPassword.getText().toString());
                ActivityUtils.startActivity(BindDeviceStepActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        TcpManager.getInstance(this).statrtConnectForDeviceInfo();
    }
}
