/*
 * Lets the user pick the app language from a fixed list of five entries. The screen lists them,
 * marks the current one and saves the choice. initViews builds the RecyclerView and its adapter,
 * and initData then fills it, so the adapter must exist before initData runs. A tap saves the
 * chosen code under the SP_LANGUAGE preference and sends it to the server. It then resets the
 * locale on older platforms and restarts MainActivity in a fresh task.
 */
package com.galrador.mainappchs.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.LanguageBean;
import com.galrador.mainappchs.bean.LanguageType;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.LanguageUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class LanguageActivity extends BaseActivity {
    private String TAG = LanguageActivity.class.getCanonicalName();
    @BindView(R.id.rv_language)
    RecyclerView rvLanguage;
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    /**
     * Created in initViews; initLanguageAdapterData dereferences it, so calling that before
     * initViews throws a NullPointerException.
     */
    private LanguageBaseAdapter languageAdapter;
    private ArrayList<LanguageBean> languageBeanlist;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        initLanguageAdapterData();
    }

    /**
     * Rebuilds the whole list from string resources, so labels follow whatever locale resources
     * are active when it runs.
     */
    private void initLanguageAdapterData() {
        LogUtils.d("initLanguageAdapterData", SPUtils.getInstance().getString("SP_LANGUAGE"));
        // The second argument is the code that convert compares against SP_LANGUAGE; it must equal
        // the matching LanguageType value or no row shows as checked.
        LanguageBean languageBean1 = new LanguageBean(getString(R.string.language_flow_system), "auto");
        LanguageBean languageBean2 = new LanguageBean(getString(R.string.chinse), "zh");
        LanguageBean languageBean3 = new LanguageBean(getString(R.string.english), "en");
        LanguageBean languageBean4 = new LanguageBean(getString(R.string.japanese), "ja");
        LanguageBean languageBean5 = new LanguageBean(getString(R.string.korean), "ko");
        // List order is the contract with the click switch: index 0 is auto, 1 zh, 2 en, 3 ja, 4
        // ko.
        languageBeanlist = new ArrayList<>();
        languageBeanlist.add(languageBean1);
        languageBeanlist.add(languageBean2);
        languageBeanlist.add(languageBean3);
        languageBeanlist.add(languageBean4);
        languageBeanlist.add(languageBean5);
        languageAdapter.setNewData(languageBeanlist);
    }

    @Override
    protected void initViews() {
        ivActionbaradd.setVisibility(View.GONE);
        tvTopbartitle.setText(getString(R.string.language));
        LinearLayoutManager linearLayoutmLinearLayoutManager = new LinearLayoutManager(this);
        linearLayoutmLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLanguage.setLayoutManager(linearLayoutmLinearLayoutManager);
        languageAdapter = new LanguageBaseAdapter(R.layout.item_language);
        rvLanguage.setAdapter(languageAdapter);
        // The tap handler persists the choice first, because both the server call argument and
        // changeLanguage read it back afterwards.
        languageAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                LogUtils.d("onItemClick", position);
                // Positions map to list order, so tapping row 3 stores the Japanese code; any
                // position outside 0–4 leaves the stored preference unchanged.
                switch (position) {
                    case 0:
                        SPUtils.getInstance().put("SP_LANGUAGE", LanguageType.AUTO.getLanguage());
                        break;
                    case 1:
                        SPUtils.getInstance().put("SP_LANGUAGE", LanguageType.CHINESE.getLanguage());
                        break;
                    case 2:
                        SPUtils.getInstance().put("SP_LANGUAGE", LanguageType.ENGLISH.getLanguage());
                        break;
                    case 3:
                        SPUtils.getInstance().put("SP_LANGUAGE", LanguageType.JAPANSESE.getLanguage());
                        break;
                    case 4:
                        SPUtils.getInstance().put("SP_LANGUAGE", LanguageType.KOREAN.getLanguage());
                        break;
                }
                // The language sent is whatever getLangType returns, read after the preference was
                // just written.
                OkhttpManager.getInstance(getBaseContext()).putUserLanguage(OkhttpManager.getInstance(getBaseContext()).getLangType(), new EcoStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The server may return a refreshed token in the Authorization header;
                            // an absent or empty header leaves the stored token alone.
                            String s = response.headers().get("Authorization");
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }
                            // SPUtils returns an empty string for a missing key, so token is
                            // non-null and equals cannot throw here.
                            String token = SPUtils.getInstance().getString("SP_LOGIN_TOKEN");
                            // Writes only when the token differs, avoiding a redundant preference
                            // write.
                            if (!token.equals(s)) {
                                SPUtils.getInstance().put("SP_LOGIN_TOKEN", s);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                initLanguageAdapterData();
                changeLanguage(SPUtils.getInstance().getString("SP_LANGUAGE"));
                Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so every screen is
                // rebuilt from MainActivity rather than resumed with old resources.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each row reads SP_LANGUAGE while binding, so the checkmark always reflects the stored
     * preference rather than any per-row state.
     */
    private class LanguageBaseAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {
        public LanguageBaseAdapter(int layoutResId) {
            super(layoutResId, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, LanguageBean languageBean) {
            helper.setText(R.id.tv_item_language, languageBean.getLangeuageStr());
            ImageView imageView = helper.getView(R.id.iv_item_checked);
            String language = SPUtils.getInstance().getString("SP_LANGUAGE");
            // If no language was ever saved the stored value is an empty string, so no row is
            // checked.
            if (language.equals(languageBean.getLangguage())) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned
                // whether checked or not.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only below API 24 is the application locale changed here; on newer versions this method does
     * nothing.
     */
    private void changeLanguage(String language) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtils.changeAppLanguage(BaseApplication.getInstance(), language);
        }
    }

    @OnClick(R.id.iv_actionbarback)
    public void onViewClicked() {
        finish();
    }
}
