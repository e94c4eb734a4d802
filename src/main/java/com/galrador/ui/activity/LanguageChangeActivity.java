/*
 * Shows a selectable list of languages and applies the chosen one when the user leaves.
 * loadLanguages picks the list from AppConfig's multi-language flag and the region, records the
 * current index as both selectedPosition and originalPosition, and builds or refreshes the
 * adapter. Taps only move selectedPosition and redraw the check marks. The title-bar arrow and
 * system back both call applyLanguage, which just finishes when the selection is unchanged.
 * Otherwise it stores the key under SP_LANGUAGE, switches the locale, resets the default Locale
 * and notifies tracking, LanguageChangeNotifier and EventBus. Page tracking starts in onResume and
 * ends in onPause.
 */
package com.galrador.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;

import androidx.annotation.NonNull;

import events.MessageEvent;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.base.BaseLifeActivity;
import com.galrador.base.utils.RegionUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.bean.LanguageBean;
import com.galrador.common.tracking.EFEventTrackManager;
import com.galrador.common.tracking.TrackingHelper;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.ui.viewmodel.LanguageViewModel;
import com.galrador.usermoudle.R;
import com.galrador.usermoudle.databinding.ActLangListLayoutBinding;
import com.gyf.immersionbar.ImmersionBar;

import config.AppConfig;
import org.greenrobot.eventbus.EventBus;
import langchange.LanguageChangeNotifier;

import java.util.List;
import java.util.Locale;

public class LanguageChangeActivity extends BaseLifeActivity<ActLangListLayoutBinding, LanguageViewModel> {
    public static final String TAG = "LanguageChangeActivity";
    /**
     * Created once by loadLanguages and kept; later loads only replace its data.
     */
    public BaseQuickAdapter<LanguageBean, BaseViewHolder> adapter;
    /**
     * Row currently checked. convert compares each item's position to it, so changing it needs a
     * redraw.
     */
    public int selectedPosition = 0;
    /**
     * Index at load time. applyLanguage treats equality with selectedPosition as no change.
     */
    public int originalPosition = 0;

    @Override
    public ActLangListLayoutBinding createViewBinding() {
        return ActLangListLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public AssetManager getAssets() {
        return super.getAssets();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then applyLanguage finishes the screen again and applies
        // a changed selection. System back therefore saves the choice just as the title-bar arrow
        // does.
        super.onBackPressed();
        applyLanguage(selectedPosition);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init();

        binding.titleBar.setTitle(R.string.me_menu_language)
            .getLeftView().onClick(this::onBackClick);
    }

    @Override
    public void initData() {
        super.initData();
        loadLanguages();
        com.galrador.base.utils.LanguageUtils.updateLocale(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EFEventTrackManager.Companion.getInstance().trackPageEnd("language");
    }

    @Override
    public void onResume() {
        super.onResume();
        EFEventTrackManager.Companion.getInstance().trackPageStart("language", null);
    }

    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The tapped language's event is reported even when the current row is tapped again. Only
        // a different row moves selectedPosition, and the full redraw updates both the old and new
        // check marks.
        LanguageBean langBean = this.adapter.getData().get(position);
        TrackingHelper.INSTANCE.reportEvent("language", langBean.getEventName());
        if (selectedPosition != position) {
            selectedPosition = position;
            this.adapter.notifyDataSetChanged();
        }
    }

    private void onBackClick(View view) {
        // A "back" event is reported before applying. No finish call is needed here because
        // applyLanguage finishes on both of its paths.
        TrackingHelper.INSTANCE.reportEvent("language", "back");
        applyLanguage(selectedPosition);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, LanguageChangeActivity.class);
        context.startActivity(starter);
    }

    /**
     * 加载语言列表
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void loadLanguages() {
        List<LanguageBean> languages;
        // With multi-language on, the full list is used; otherwise the region picks the China or
        // default list.
        if (AppConfig.INSTANCE.isMultiLanguage()) {
            languages = viewModel.getAllLanguages(this);
        } else {
            if (RegionUtils.isChina()) {
                languages = viewModel.getChinaLanguages(this);
            } else {
                languages = viewModel.getDefaultLanguages(this);
            }
        }
        // The same flag picks the matching finder, so the index refers to the list just loaded.
        if (AppConfig.INSTANCE.isMultiLanguage()) {
            selectedPosition = viewModel.findSelectedIndexInAll(languages);
        } else {
            selectedPosition = viewModel.findSelectedIndex(languages);
        }
        // Both indices are reset on every load, so "changed" always means changed since the latest
        // load.
        originalPosition = selectedPosition;

        if (adapter == null) {
            adapter = new BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.lang_item_layout, languages) {
                @Override
                public void convert(@NonNull BaseViewHolder helper, LanguageBean item) {
                    helper.setText(R.id.tv_lang_name, item.getValue());
                    // The check mark is visible only on the row whose position equals
                    // selectedPosition.
                    helper.setVisible(R.id.iv_lang_check, selectedPosition == getItemPosition(item));
                }
            };
            binding.rvLanguage.setAdapter(adapter);
            adapter.setOnItemClickListener(this::onItemClick);
        } else {
            // On reload the existing adapter keeps its click listener and only swaps its data.
            adapter.setList(languages);
        }
    }

    public final void applyLanguage(int selectedPosition) {
        // The guard reads the field, while the key lookup below uses the parameter. Both callers
        // pass selectedPosition, so the two agree.
        if (originalPosition == this.selectedPosition) {
            finish();
            return;
        }

        // show_app_version_flag is set to false and is_change_lang is marked before the new key is
        // stored.
        SpUtils.getInstance().put("show_app_version_flag", Boolean.FALSE);

        com.galrador.base.utils.LanguageUtils.updateLocale(this);
        // The screen finishes with the mine_in and mine_out transition before the locale is
        // switched. The remaining steps still run within this call.
        finish();
        overridePendingTransition(R.anim.mine_in, R.anim.mine_out);

        markLanguageChanged();
        // The chosen row's key selects the branch. "auto" stores auto and calls
        // LanguageUtils.applySystemLanguage(false) without building a Locale. Every other listed key stores itself
        // under SP_LANGUAGE and passes its Locale to LanguageUtils.updateAppContextLanguage and applyLanguage. An unlisted key stores
        // nothing and sets no locale, but the steps after the switch still run.
        String key = this.adapter.getData().get(selectedPosition).getKey();
        Locale currentLocale;
        switch (key) {
            case "auto":
                SpUtils.getInstance().put("SP_LANGUAGE", "auto");
                LanguageUtils.applySystemLanguage(false);
                break;
            case "en":
                SpUtils.getInstance().put("SP_LANGUAGE", "en");
                currentLocale = Locale.ENGLISH;
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "zh":
                SpUtils.getInstance().put("SP_LANGUAGE", "zh");
                currentLocale = Locale.CHINESE;
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "zh_TW":
                SpUtils.getInstance().put("SP_LANGUAGE", "zh_TW");
                currentLocale = Locale.TRADITIONAL_CHINESE;
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            // Country-specific keys build a Locale with both a language and a country; for
            // example, pt_BR becomes language "pt" with country "BR".
            case "pt_BR":
                SpUtils.getInstance().put("SP_LANGUAGE", "pt_BR");
                currentLocale = new Locale("pt", "BR");
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "zh_SG":
                SpUtils.getInstance().put("SP_LANGUAGE", "zh_SG");
                currentLocale = new Locale("zh", "SG");
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "de":
                SpUtils.getInstance().put("SP_LANGUAGE", "de");
                currentLocale = Locale.GERMAN;
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "es":
                SpUtils.getInstance().put("SP_LANGUAGE", "es");
                currentLocale = new Locale("es");
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "it":
                SpUtils.getInstance().put("SP_LANGUAGE", "it");
                currentLocale = Locale.ITALIAN;
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "fr":
                SpUtils.getInstance().put("SP_LANGUAGE", "fr");
                currentLocale = Locale.FRENCH;
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "nl":
                SpUtils.getInstance().put("SP_LANGUAGE", "nl");
                currentLocale = new Locale("nl");
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "pl":
                SpUtils.getInstance().put("SP_LANGUAGE", "pl");
                currentLocale = new Locale("pl");
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "ru":
                SpUtils.getInstance().put("SP_LANGUAGE", "ru");
                currentLocale = new Locale("ru");
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "uk":
                SpUtils.getInstance().put("SP_LANGUAGE", "uk");
                currentLocale = new Locale("uk");
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "ja":
                SpUtils.getInstance().put("SP_LANGUAGE", "ja");
                currentLocale = Locale.JAPANESE;
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "ko":
                SpUtils.getInstance().put("SP_LANGUAGE", "ko");
                currentLocale = Locale.KOREAN;
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
        }

        // The JVM default Locale is set to the first locale in the configuration of the resources
        // reached through Utils.getApp(). This runs for "auto" too, so Locale-based formatting follows
        // whatever the calls above left in place.
        Locale.setDefault(Utils.getApp().getResources().getConfiguration().getLocales().get(0));

        // Tracking, in-app listeners and EventBus subscribers are told last, after the key is
        // stored and the locale is set. The "lang" event carries the value from
        // getCurrentLanguage.
        TrackingManager.getInstance().updateLanguage();
        LanguageChangeNotifier.notifyChanged();
        EventBus.getDefault().post(new MessageEvent("lang", com.galrador.base.utils.LanguageUtils.getCurrentLanguage()));
    }

    /**
     * Switches among auto, en, zh and de only.
     */
    public final void applyLanguageLegacy(int selectedPosition) {
        // Same sequence as applyLanguage but limited to four keys, with no Locale.setDefault and
        // no EventBus post. Any other key stores nothing.
        if (originalPosition == this.selectedPosition) {
            finish();
            return;
        }

        SpUtils.getInstance().put("show_app_version_flag", Boolean.FALSE);

        com.galrador.base.utils.LanguageUtils.updateLocale(this);
        finish();
        overridePendingTransition(R.anim.mine_in, R.anim.mine_out);

        markLanguageChanged();
        String key = this.adapter.getData().get(selectedPosition).getKey();
        Locale currentLocale;
        switch (key) {
            case "auto":
                SpUtils.getInstance().put("SP_LANGUAGE", "auto");
                LanguageUtils.applySystemLanguage(false);
                break;
            case "en":
                SpUtils.getInstance().put("SP_LANGUAGE", "en");
                currentLocale = Locale.ENGLISH;
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "zh":
                SpUtils.getInstance().put("SP_LANGUAGE", "zh");
                currentLocale = Locale.CHINESE;
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
            case "de":
                SpUtils.getInstance().put("SP_LANGUAGE", "de");
                // German is built here with new Locale("de"), where applyLanguage uses
                // Locale.GERMAN.
                currentLocale = new Locale("de");
                LanguageUtils.updateAppContextLanguage(currentLocale, null);
                LanguageUtils.applyLanguage(currentLocale, false);
                break;
        }

        TrackingManager.getInstance().updateLanguage();
        LanguageChangeNotifier.notifyChanged();
    }

    /**
     * 标记语言变更
     */
    public final void markLanguageChanged() {
        // Sets is_change_lang to true; nothing on this screen clears it.
        SpUtils.getInstance().put("is_change_lang", Boolean.TRUE);
    }
}
