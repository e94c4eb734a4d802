/*
 * Shows the app's about screen: a title bar, the installed version name, contact texts, and links
 * that open web pages in an external viewer. ButterKnife fills the annotated view fields and
 * routes the listed clicks to onViewClicked. That method either closes the screen or hands a fixed
 * page address to goWeb. The texts set in initData and initViews depend on those fields having
 * been bound in setContentView first.
 */
package com.galrador.mainappchs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.global.URL;
import com.gyf.immersionbar.ImmersionBar;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.tv_appversion)
    TextView tvAppversion;
    @BindView(R.id.ll_about_layout)
    LinearLayout llAboutLayout;
    @BindView(R.id.tv_about_tt)
    TextView tvAboutTt;
    @BindView(R.id.tv_about_pp)
    TextView tvAboutPp;
    private String language;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        tvTopbartitle.setText(getString(R.string.about));
        ivActionbaradd.setVisibility(View.GONE);
        // The version comes from the installed package, so a version name of 1.0.22 shows as
        // Version, then a tab, then 1.0.22.
        tvAppversion.setText("Version\t" + AppUtils.getAppVersionName());
    }

    @Override
    protected void initViews() {
        // These fields are declared further down but are filled by the same binding, so that
        // binding must have run before this or these calls hit null.
        this.tvSuEmail.setText(getString(R.string.ecoflowemail));
        this.tvWebsite.setText(getString(R.string.ecowebtext));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @BindView(R.id.tv_website)
    TextView tvWebsite;
    @BindView(R.id.tv_su_email)
    TextView tvSuEmail;
    @BindView(R.id.iv_dy)
    ImageView ivDy;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;

    /**
     * Builds an ACTION_VIEW intent so that whichever app handles the address opens it;
     * startActivity throws if no installed app can handle it.
     */
    private void goWeb(String urlS) {
        Uri uri = Uri.parse(urlS);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @OnClick({R.id.iv_actionbarback, R.id.tv_about_pp, R.id.tv_about_tt, R.id.iv_dy, R.id.iv_weibo})
    public void onViewClicked(View view) {
        // Only the five ids listed in the annotation reach this method; any other id falls through
        // with no effect.
        switch (view.getId()) {
            case R.id.iv_actionbarback:
                finish();
                break;
            case R.id.tv_about_pp:
                goWeb(URL.URI_PRIVACY_POLICY);
                break;
            case R.id.tv_about_tt:
                goWeb(URL.URI_TERM_OF_USERS);
                break;
            case R.id.iv_dy:
                goWeb("https://v.douyin.com/Abc1234");
                break;
            case R.id.iv_weibo:
                goWeb("https://weibo.com/u/1000000000?is_all=1");
                break;
        }
    }
}
