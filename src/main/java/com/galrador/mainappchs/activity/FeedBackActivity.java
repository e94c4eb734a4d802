/*
 * Shows the feedback home screen: a WebView with a bundled FAQ page, a button that opens
 * NewFeedBackActivity, a ticket icon that opens FeedBackListActivity, and a back arrow. The
 * optional "sn" extra from the launching Intent is kept in sn and passed on to NewFeedBackActivity
 * when it is non-empty. onStart sets the top-bar red dot from the shared-preferences flag
 * SP_HAS_SERVICES_ORDER each time the screen becomes visible.
 */
package com.galrador.mainappchs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

/**反馈主界面
 * @Description:
 */
public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.wb_feekback)
    WebView wbFeekback;
    @BindView(R.id.bt_reportfeedback)
    Button btReportfeedback;
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.fl_bottomview)
    FrameLayout flBottomview;


    @BindView(R.id.iv_top_bar_reddot)
    ImageView ivTopBarReddot;
    /**
     * Holds the launching Intent's "sn" extra. It stays null when the extra is absent, which sends
     * the report button down its branch with no extra.
     */
    private String sn;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feedback);
        // Gives the status bar dark icons and pads the content to fit the system windows.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);
        if (getIntent()!=null){
            sn = getIntent().getStringExtra("sn");
        }
    }

    @Override
    protected void onStart() {
        // Read on every start so the dot follows changes made while another screen was in front.
        // Only the value 1 shows the dot; any other stored value hides it.
        int hasServicesOrder = SPUtils.getInstance().getInt("SP_HAS_SERVICES_ORDER");
        ivTopBarReddot.setVisibility(hasServicesOrder == 1 ? View.VISIBLE : View.GONE);
        super.onStart();
    }

    @Override
    protected void initViews() {
        tvTopbartitle.setText(getString(R.string.feedback));
        Glide.with(this).load(R.drawable.ticket).into(ivActionbaradd);
        String language = LanguageUtils.getAppContextLanguage().getLanguage();
        LogUtils.d("initViews", language);
        String sp_language = SPUtils.getInstance().getString("SP_LANGUAGE");
        String url = "file:///android_asset/faq_zh.html";
        wbFeekback.loadUrl(url);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.bt_reportfeedback})
    public void onViewClicked() {
        // A null or empty sn opens the new-feedback screen with no extras, so that screen then
        // receives no "sn" at all.
        if (!TextUtils.isEmpty(sn)){
            // The Intent is built with the application instance as its context and started from
            // this activity.
            Intent intent = new Intent(BaseApplication.getInstance(), NewFeedBackActivity.class);
            intent.putExtra("sn",sn);
            startActivity(intent);
        }else{
            ActivityUtils.startActivity(NewFeedBackActivity.class);
        }
    }

    /**
     * Shared handler for the two top-bar icons, told apart by view id. The ticket icon opens the
     * feedback list and the back arrow closes this screen.
     */
    @OnClick({R.id.iv_actionbaradd, R.id.iv_actionbarback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbaradd:
                ActivityUtils.startActivity(FeedBackListActivity.class);
                break;
            case R.id.iv_actionbarback:
                finish();
                break;
        }
    }


}
