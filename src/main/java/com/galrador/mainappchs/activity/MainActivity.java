/*
 * Hosts the main screen: three tab fragments under a bottom navigation bar, plus routing by stored
 * preferences in initData. When the first-login flag is unset it opens the splash screen, and when
 * no token is stored it opens the login screen. Otherwise it schedules a push alias for the
 * account, sends the user's language and keeps any new token from the reply, and caches unread and
 * system-event data in SharedPreferences. A version check runs on each initData call and shows the
 * upgrade dialog built in onCreate when the server's version code is higher. switchFragment shows
 * one tab at a time by hiding every fragment the manager holds.
 */
package com.galrador.mainappchs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.fragment.DeviceListFragment;
import com.galrador.mainappchs.fragment.UseageFragment;
import com.galrador.mainappchs.fragment.UserFragment;
import com.galrador.mainappchs.global.URL;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.AppMarketUtils;
import com.galrador.mainappchs.utils.WebUtils;
import com.galrador.mainappchs.view.DialogManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lzy.okgo.model.Response;
import com.orhanobut.dialogplus.DialogPlus;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getCanonicalName();

    @BindView(R.id.fl_fragment)
    FrameLayout flFragment;
    @BindView(R.id.navigation)
    BottomNavigationViewEx navigation;

    private List<Fragment> fragmentList;
    /**
     * The three tab fragments; initViews reuses instances the fragment manager already holds and
     * creates only the missing ones.
     */
    private DeviceListFragment deviceListFragment;
    private UseageFragment userAgeFragment;
    private UserFragment userFragment;
    private FragmentManager mFragmentManager;

    private int times;
    /**
     * Built once in onCreate and shown by the version check in initData; its confirm button leads
     * to goDownloadUrl.
     */
    private DialogPlus upgrade_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.d(TAG, "MainActivity1", "onCreate");

        // Only the exact extra "sign" shows the success toast; a missing extra (null) or any other
        // value shows nothing.
        String s = getIntent().getStringExtra("type");

        if (s != null && s.equals("sign")) {
            ToastUtils.showLong(getText(R.string.sign_success));
        }
        initUpgradeDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();

        LogUtils.d(TAG, "MainActivity1", "onStart");

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // A missing key reads as false, so a device that never stored this flag is sent to the
        // splash screen below.
        boolean isFirstLogin = SPUtils.getInstance().getBoolean("SP_IS_FIRSTLOGIN");
        String token = SPUtils.getInstance().getString("SP_LOGIN_TOKEN");

        // The user id is set twice; the later call with the fallback value is the one that stays
        // in effect.
        CrashReport.setUserId(SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT"));
        CrashReport.putUserData(this, "user", SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT"));
        String account = SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT");
        if (TextUtils.isEmpty(account)) {
            // With no stored account, crash reports get the stored base IP followed by
            // "--NoNameUser".
            account = SPUtils.getInstance().getString("SP_BASE_IP") + "--NoNameUser";
        }
        CrashReport.setUserId(account);
        CrashReport.putUserData(this, "user", account);

        // Check for a newer app version
        OkhttpManager.getInstance(this).getLastAppVersion(2, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response response) {

                LogUtils.d(TAG, response.body().toString());

                String data = null;
                // Only code 0 is treated as a usable reply; any other code leaves the dialog
                // hidden.
                int code = JSONObject.parseObject(response.body().toString()).getInteger("code");
                // verCode stays 0 when the data text lacks "verCode", and no installed version
                // code is below 0, so the dialog then stays hidden. Example: installed 12 and
                // server 13 shows it; server 12 does not.
                Integer verCode = 0;
                if (code == 0) {
                    data = JSONObject.parseObject(response.body().toString()).getString("data");

                    // This is a substring test on the raw data text, not a check for a JSON key.
                    if (data.contains("verCode")) {
                        verCode = JSONObject.parseObject(data).getInteger("verCode");
                    }
                    String version = null;
                    if (data.contains("version")) {
                        version = JSONObject.parseObject(data).getString("version");
                    }
                    if (AppUtils.getAppVersionCode() < verCode) {
                        upgrade_dialog.show();
                    }
                }

            }
        });
        // Not past the first launch yet: go to the splash screen; no token: go to login
        if (!isFirstLogin) {
            ActivityUtils.startActivity(SplashActivity.class);
            this.finish();
        } else {
            LogUtils.d(TAG, "token", token.toString());

            if (TextUtils.isEmpty(token)) {
                ActivityUtils.startActivity(LoginActivity.class);
                this.finish();
            } else {
                String loginAccount = SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT");
                // The alias is set through the handler; JPushReceiver sets it again after a timeout.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, loginAccount));

                // Runs only on the logged-in path, after the alias message is queued.
                String LangType = OkhttpManager.getInstance(getBaseContext()).getLangType();
                {
                    OkhttpManager.getInstance(getBaseContext()).putUserLanguage(LangType, new EcoStringCallBack() {
                        @Override
                        public void onSuccess(Response response) {
                            try {

                                // The reply may carry a refreshed token. An empty header leaves
                                // the stored token as is, a different header replaces it, and any
                                // exception while reading it is swallowed.
                                String authorization = response.headers().get("Authorization");
                                if (TextUtils.isEmpty(authorization)) {
                                    return;
                                }
                                if (SPUtils.getInstance().getString("SP_LOGIN_TOKEN").equals(authorization)) {

                                } else {
                                    SPUtils.getInstance().put("SP_LOGIN_TOKEN", authorization);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                    // Both requests start only when a token exists; their results are cached in
                    // preferences for other screens to read.
                    getUnReadStatus();
                    inintSystemEvent();

                }


            }

        }
    }

    /**
     * Fetches unread counts and skips an empty body. A nonzero code toasts the server's message.
     * Code 0 walks data, then notifications, then serviceOrder, and stores that integer under
     * SP_HAS_SERVICES_ORDER.
     */
    private void getUnReadStatus() {

        OkhttpManager.getInstance(getBaseContext()).getUnReadStatus(new EcoStringCallBack() {
            @Override
            public void onSuccess(Response response) {
                String data = null;
                String message = null;
                if (!TextUtils.isEmpty(response.body().toString())) {
                    int code = JSONObject.parseObject(response.body().toString()).getInteger("code");
                    message = JSONObject.parseObject(response.body().toString()).getString("message");
                    if (code != 0) {
                        ToastUtils.showShort(message);
                    } else {
                        data = JSONObject.parseObject(response.body().toString()).getString("data");
                        String notifications = JSONObject.parseObject(data).getString("notifications");

                        int service_order = JSONObject.parseObject(notifications).getInteger("serviceOrder");

                        SPUtils.getInstance().put("SP_HAS_SERVICES_ORDER", service_order);
                    }
                }


            }


        });
    }

    /**
     * The confirm button dismisses the dialog before opening the download page.
     */
    private void initUpgradeDialog() {
        upgrade_dialog = DialogManager.getInstance(this).createUpgradeDialog(this, getString(R.string.upgrade), getString(R.string.text_upgrade_tips));
        Button btSure = (Button) upgrade_dialog.findViewById(R.id.bt_cdialog_yes);
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upgrade_dialog.dismiss();
                goDownloadUrl();
            }
        });
    }

    /**
     * Opens the download URL from whichever activity the manager reports as current, then ends the
     * whole process with exit status 0.
     */
    private void goDownloadUrl() {
        WebUtils.goWeb(EfActivityManager.getInstance().getCurrentActivity(), URL.URL_UPGRADE_DOWNLOAD);
        System.exit(0);
    }

    private void gotoAppStore() {
        AppMarketUtils.gotoGooglePlay();
        System.exit(0);
    }

    /**
     * Stores the reply's data field as raw text under SP_EVENT_STR only when the body contains
     * "success" anywhere. Errors are ignored by the empty onError.
     */
    private void inintSystemEvent() {
        OkhttpManager.getInstance(this).getSystemEvent(new EcoStringCallBack() {
            @Override
            public void onSuccess(Response data) {
                if (data.body().toString().contains("success")) {
                    String SystemEventStr = JSON.parseObject(data.body().toString()).getString("data");
                    SPUtils.getInstance().put("SP_EVENT_STR", SystemEventStr);
                }

            }

            @Override
            public void onError(Response response) {
            }
        });
    }

    @Override
    protected void initViews() {
        // times counts calls to switchFragment, including the initial one below when it runs.
        times = 0;
        // Turns off item animation and shifting so every navigation item keeps a fixed layout when
        // selected.
        navigation.enableAnimation(false);
        navigation.enableShiftingMode(false);
        navigation.enableItemShiftingMode(false);


        // After the activity is recreated, the fragment manager already holds the tab fragments.
        // Reusing them keeps a second copy from being added to the container.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof DeviceListFragment) {
                deviceListFragment = (DeviceListFragment) restored;
            } else if (restored instanceof UseageFragment) {
                userAgeFragment = (UseageFragment) restored;
            } else if (restored instanceof UserFragment) {
                userFragment = (UserFragment) restored;
            }
        }
        // Restoration is judged only by the device list fragment, the one tab that is always added
        // on a fresh start.
        boolean restoredTabs = deviceListFragment != null;
        if (deviceListFragment == null) {
            deviceListFragment = new DeviceListFragment();
        }
        if (userAgeFragment == null) {
            userAgeFragment = new UseageFragment();
        }
        if (userFragment == null) {
            userFragment = new UserFragment();
        }
        fragmentList = new ArrayList();
        fragmentList.add(deviceListFragment);
        fragmentList.add(userAgeFragment);
        fragmentList.add(userFragment);
        // The device list tab is shown first, so it is added to the container before any tab is
        // selected. Restored fragments keep their own shown and hidden state.
        if (!restoredTabs) {
            switchFragment(deviceListFragment);
        }
        // Each menu id maps to one tab. Returning true keeps the tapped item shown as selected,
        // including for unknown ids.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_device1:
                        switchFragment(deviceListFragment);

                        break;
                    case R.id.navigation_device2:
                        switchFragment(userAgeFragment);

                        break;
                    case R.id.navigation_device3:
                        switchFragment(userFragment);
                        break;

                    default:
                        break;
                }
                return true;


            }
        });
    }

    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Created as a field, so it is bound to the thread that builds the activity. On MSG_SET_ALIAS
     * it ignores msg.obj, rereads the account from preferences, and sets it as the push alias with
     * sequence 0. The registration id is only logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    String loginAccount = SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT");
                    String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
                    LogUtils.d(TAG, "Set alias in handler", registrationID);
                    JPushInterface.setAlias(getApplicationContext(), 0, loginAccount);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Code 0 logs success. Code 6002 queues another MSG_SET_ALIAS 6000 ms later. Any other code is
     * logged as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            LogUtils.e(TAG, "gotResult", code, alias);
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtils.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s." + alias;
                    LogUtils.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 6);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }
    };

    /**
     * Hides every fragment the manager holds, then adds the target to fl_fragment if it is not
     * there yet and shows it. Example: the first call adds the device list; tab two hides it and
     * adds the usage tab; returning to tab one hides both and shows the existing device list. The
     * hide and show steps run in one committed transaction.
     */
    public void switchFragment(Fragment targetFragment) {
        // times counts every call, including the first one from initViews on a fresh start.
        times++;
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> fragments = mFragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            LogUtils.d(TAG, "switchFragment_hide", fragment);
            transaction.hide(fragment);
        }
        if (!fragments.contains(targetFragment)) {
            transaction.add(R.id.fl_fragment, targetFragment);
            LogUtils.d(TAG, "switchFragment_add", targetFragment);
            transaction.show(targetFragment);
        } else {
            transaction.show(targetFragment);
            LogUtils.d(TAG, "switchFragment_show", targetFragment);
        }
        transaction.commit();
    }

}
