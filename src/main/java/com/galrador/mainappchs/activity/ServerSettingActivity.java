/*
 * Lets the user pick which backend the app talks to and saves the choice in shared preferences
 * under two keys: SP_BASE_IP holds the full base address and SP_BASE_IP_WIFI holds the bare host.
 * initViews reads both keys back and checks the radio button whose preset pair matches. If nothing
 * matches, it falls back to the free-text option and shows the stored base address. Clicking a
 * preset writes its fixed pair, while the free-text option stores whatever is typed and derives
 * the host through setBaseWifiAddress. Each change of either kind ends with resfreshUrl on the URL
 * singleton. Every write here updates both keys, because initViews recognises a preset only when
 * both values match.
 */
package com.galrador.mainappchs.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.global.URL;
import com.gyf.immersionbar.ImmersionBar;

/**
 * rbServerOther pairs with etServerDebug and its wrapper llEtServerDebug; this class shows the
 * wrapper only while that option is selected.
 */
public class ServerSettingActivity extends BaseActivity {
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.rb_server_china)
    RadioButton rbServerChina;
    @BindView(R.id.rb_server_oversea)
    RadioButton rbServerOversea;
    @BindView(R.id.rb_server_other)
    RadioButton rbServerOther;
    @BindView(R.id.et_server_debug)
    EditText etServerDebug;
    @BindView(R.id.rb_server_factory)
    RadioButton rbServerFactory;
    @BindView(R.id.ll_et_server_debug)
    LinearLayout llEtServerDebug;
    @BindView(R.id.rb_server_private0)
    RadioButton rbServerPrivate0;
    private static final String TAG = ServerSettingActivity.class.getCanonicalName();
    @BindView(R.id.iv_top_bar_reddot)
    ImageView ivTopBarReddot;
    @BindView(R.id.rb_server_private1)
    RadioButton rbServerPrivate1;

    @Override
    protected void setContentView() {
        // The view fields are bound right after the layout is inflated so that initViews can use
        // them. ImmersionBar then keeps content clear of the system bars and switches the status
        // bar icons to dark.
        setContentView(R.layout.activity_setting_server);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        // Both stored values are read together. A preset is recognised only when the base address
        // and the host both equal its pair, so a matching base with a different host falls through
        // to the free-text branch.
        String base_ip = SPUtils.getInstance().getString("SP_BASE_IP");
        String base_ip_wifi = SPUtils.getInstance().getString("SP_BASE_IP_WIFI");
        if (base_ip.equals("https://cn-server.example")
                && base_ip_wifi.equals("cn-server.example")) {
            rbServerChina.setChecked(true);
        } else if (base_ip.equals("https://global-server.example")
                && base_ip_wifi.equals("global-server.example")) {
            rbServerOversea.setChecked(true);
        } else if (base_ip.equals("http://test-server.example:8086")
                && base_ip_wifi.equals("test-server.example")) {
            rbServerFactory.setChecked(true);
        } else if (base_ip.equals("http://10.10.10.167:8086")
                && base_ip_wifi.equals("10.10.10.167")) {
            rbServerPrivate0.setChecked(true);
        } else if (base_ip.equals("http://10.10.10.168:8086")
                && base_ip_wifi.equals("10.10.10.168")) {
            rbServerPrivate1.setChecked(true);
        } else {
            // Any unrecognised pair is treated as a custom server: the free-text option is checked
            // and the field is pre-filled with the stored base address so it can be edited.
            rbServerOther.setChecked(true);
            etServerDebug.setText(base_ip);
        }
        rbServerChina.requestFocus();
        tvTopbartitle.setText("SERVER SETTING");
        // onViewClicked does not handle the add icon, so it is hidden on this screen.
        ivActionbaradd.setVisibility(View.GONE);
        // The watcher is attached only after the field has been pre-filled above, so restoring the
        // stored address does not trigger a write back to preferences.
        etServerDebug.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit saves the current text as the base address, re-derives the host and
                // refreshes the URLs, so the stored pair follows the field character by character.
                SPUtils.getInstance().put("SP_BASE_IP", etServerDebug.getText().toString());
                setBaseWifiAddress();
                URL.getInstance(BaseApplication.getInstance()).resfreshUrl();
            }
        });

        // The text field's wrapper is shown only when the free-text option ended up checked by the
        // matching above.
        if (rbServerOther.isChecked()) {
            llEtServerDebug.setVisibility(View.VISIBLE);
        } else {
            llEtServerDebug.setVisibility(View.GONE);
        }
    }

    /**
     * Derives the bare host from the entered server address and stores it as the wifi address.
     */
    private void setBaseWifiAddress() {
        // Lowercasing first makes the .com search below case-insensitive, and the stored host
        // comes out lowercase.
        String address = etServerDebug.getText().toString().toLowerCase();
        String base_ip_wifi = "";
        if (address.contains("//") && address.toLowerCase().contains(".com".toLowerCase())) {
            base_ip_wifi = address.substring(address.indexOf("//"), address.indexOf(".com")).replace("//", "") + ".com";
        }
        if (address.contains("//") && !address.toLowerCase().contains(".com".toLowerCase())) {
            base_ip_wifi = address.substring(address.indexOf("//"), address.length()).replace("//", "");
        }
        // Cuts at the first colon, so host:port gives host.
        if (base_ip_wifi.contains(":")) {
            base_ip_wifi = base_ip_wifi.substring(0, base_ip_wifi.indexOf(":"));
        }
        LogUtils.d(TAG, base_ip_wifi);
        // Text without // matches neither branch, so an empty host is stored.
        SPUtils.getInstance().put("SP_BASE_IP_WIFI", base_ip_wifi);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding again after super.onCreate points the view fields at the views the activity
        // currently shows.
        ButterKnife.bind(this);
    }


    /**
     * Each preset option writes its fixed base address and host, hides the text field and
     * refreshes the URLs. The free-text option instead shows the field and saves its current
     * contents, and the back icon just closes the screen.
     */
    @OnClick({R.id.iv_actionbarback, R.id.rb_server_factory, R.id.rb_server_china, R.id.rb_server_oversea, R.id.rb_server_other, R.id.rb_server_private0, R.id.rb_server_private1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_server_private1:
                LogUtils.d(TAG, "rb_server_private1");
                // Both keys are stored before resfreshUrl is called, in the same order for every
                // preset below.
                SPUtils.getInstance().put("SP_BASE_IP", "http://10.10.10.168:8086");
                SPUtils.getInstance().put("SP_BASE_IP_WIFI", "10.10.10.168");
                llEtServerDebug.setVisibility(View.GONE);
                URL.getInstance(BaseApplication.getInstance()).resfreshUrl();
                break;
            case R.id.rb_server_private0:
                LogUtils.d(TAG, "rb_server_private0");
                SPUtils.getInstance().put("SP_BASE_IP", "http://10.10.10.167:8086");
                SPUtils.getInstance().put("SP_BASE_IP_WIFI", "10.10.10.167");
                llEtServerDebug.setVisibility(View.GONE);
                URL.getInstance(BaseApplication.getInstance()).resfreshUrl();
                break;
            case R.id.rb_server_factory:
                LogUtils.d(TAG, "rb_server_factory");
                SPUtils.getInstance().put("SP_BASE_IP", "http://test-server.example:8086");
                SPUtils.getInstance().put("SP_BASE_IP_WIFI", "test-server.example");
                llEtServerDebug.setVisibility(View.GONE);
                URL.getInstance(BaseApplication.getInstance()).resfreshUrl();
                break;
            case R.id.iv_actionbarback:
                finish();
                break;
            case R.id.rb_server_china:
                LogUtils.d(TAG, "rb_server_china");
                SPUtils.getInstance().put("SP_BASE_IP", "https://cn-server.example");
                SPUtils.getInstance().put("SP_BASE_IP_WIFI", "cn-server.example");
                llEtServerDebug.setVisibility(View.GONE);
                URL.getInstance(BaseApplication.getInstance()).resfreshUrl();
                break;
            case R.id.rb_server_oversea:
                LogUtils.d(TAG, "rb_server_oversea");
                SPUtils.getInstance().put("SP_BASE_IP", "https://global-server.example");
                SPUtils.getInstance().put("SP_BASE_IP_WIFI", "global-server.example");
                llEtServerDebug.setVisibility(View.GONE);
                URL.getInstance(BaseApplication.getInstance()).resfreshUrl();
                break;
            case R.id.rb_server_other:
                LogUtils.d(TAG, "rb_server_other");
                llEtServerDebug.setVisibility(View.VISIBLE);
                // The field may still hold an earlier custom address or be empty. Whatever it
                // holds is stored at once, and an empty field also leaves an empty host.
                SPUtils.getInstance().put("SP_BASE_IP", etServerDebug.getText().toString());
                setBaseWifiAddress();
                URL.getInstance(BaseApplication.getInstance()).resfreshUrl();
                break;
        }
    }
}
