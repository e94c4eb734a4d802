package com.galrador.mainappchs.activity;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;

/**
 * First-run screen: MainActivity opens it until a first sign-in has been made. It shows the app
 * a moment and then goes on to sign-in.
 */
public class SplashActivity extends BaseActivity {

    private static final long SHOW_MS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable goLogin = new Runnable() {
        @Override
        public void run() {
            ActivityUtils.startActivity(LoginActivity.class);
            finish();
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.chs_activity_splash);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        handler.postDelayed(goLogin, SHOW_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(goLogin);
        super.onDestroy();
    }
}
