/*
 * Builds the profile tab screen. It binds MeFragmentLayoutBinding to MeViewModel, shows or hides
 * entries by region and by server-provided entrance flags, and routes each tap to a page, a route
 * or a web view while sending tracking events. initView wires the click handlers and, when
 * AppConfig is not overseas, observes the view model's LiveData. Those callbacks update the
 * banner, the entrance red dots and energyReport. onResume triggers the loads that feed them.
 * EventBus delivers virtual-device, AI-entry visibility and rate-dialog events between the
 * register in onCreate and the unregister in onDestroy.
 */
package com.galrador.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import event.BindVirtualDeviceEvent;
import event.PageJumpEvent;
import event.ShowRateDialogEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.galrador.base.utils.DensityUtils;
import com.galrador.base.utils.FastClickFilter;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.OnSingleClickListener;
import com.galrador.base.utils.RegionUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.bean.BannerResultBean;
import com.galrador.bean.BindVirtualDeviceRequest;
import com.galrador.bean.EnergyReportBean;
import com.galrador.bean.FunctionEntranceItemBean;
import com.galrador.common.BaseFragment;
import com.galrador.common.bean.user.UserSubscribeStatus;
import com.galrador.common.config.AppUrlConfig;
import com.galrador.common.config.TabsConfig;
import com.galrador.common.helper.AiChatHelper;
import com.galrador.common.service.IHomeDeviceService;
import com.galrador.common.service.ServiceLocator;
import com.galrador.common.tracking.EFEventTrackManager;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.TrackParamUtils;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.common.utils.RouteNavigator;
import com.galrador.common.utils.ViewUtil;
import com.galrador.dialog.CommonDialog;
import com.galrador.RateDialogHelper;
import com.galrador.ui.activity.BindEmailActivity;
import com.galrador.ui.activity.FirmwareManageActivity;
import com.galrador.ui.activity.MeHelpCenterActivity;
import com.galrador.ui.activity.NewVersionActivity;
import com.galrador.ui.activity.SmartSpeakerServiceActivity;
import com.galrador.ui.activity.UserMoreSettingsActivity;
import com.galrador.ui.activity.ZhUserPrivacyActivity;
import com.galrador.ui.viewmodel.MeViewModel;
import com.galrador.usermoudle.BR;
import com.galrador.usermoudle.R;
import com.galrador.usermoudle.databinding.MeFragmentLayoutBinding;
import com.galrador.utils.AppRatingHelper;
import com.galrador.utils.AppVersionHelper;
import com.galrador.utils.DeviceRouteHelper;
import com.galrador.view.banner.BannerDataBean;
import com.galrador.view.banner.adapter.ImageAdapter;
import com.galrador.view.banner.indicator.CircleIndicator;
import com.galrador.view.banner.listener.OnPageChangeListener;

import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import image.ImageLoader2;

import navigation.DeviceNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import util.DisplayUtils;

/**
 * The binding and view model types come from BaseFragment's parameters, and the layout and binding
 * variable come from getLayoutId and getBindingVariable. The fragment is also the single
 * View.OnClickListener for most rows and dispatches by view id in onClick.
 */
public class MeFragment extends BaseFragment<MeFragmentLayoutBinding, MeViewModel> implements View.OnClickListener {

    public static final String CLASS_NAME = "com.galrador.ui.fragment.MeFragment";
    public static final String TAG = "MeFragment";
    /**
     * Created in initData. onClick checks it for null, so a click that arrives before initData
     * skips the fast-click filter instead of failing.
     */
    public FastClickFilter clickFilter;

    /**
     * One mutable record shared by the subscription, red-dot and entrance callbacks.
     * isEnergyReportSubscribed and onEnergyReportClick read whatever those callbacks last wrote,
     * so before the first LiveData update its values come only from these constructor arguments.
     */
    public final EnergyReportBean energyReport = new EnergyReportBean(0, 1, false, 0);

    @Override
    public void initData() {
        super.initData();
        // Starts the view model's first load before the fast-click filter exists. Results arrive
        // through the LiveData observed in initView.
        viewModel.loadData();
        clickFilter = new FastClickFilter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment_layout;
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }


    private void postApplyWindowInsets() {
        // Posted to the root view so the margin change runs on a later main-thread pass instead of
        // inside initView.
        binding.getRoot().post(this::applyStatusBarTopMargin);
    }
    /**
     * Joins the fixed page id and event id into "basic-Me_button_click" and pairs that with the
     * destination page id, for example "me_update".
     */
    private void reportMeButtonClick(String targetPageId) {
        final String currentPageId = "basic-Me";
        final String eventId = "button_click";
        com.galrador.common.tracking.TrackingManager.getInstance().trackClick(currentPageId + "_" + eventId, targetPageId);
    }

    private void trackMeHomePage() {
        TrackingManager.getInstance().trackPage("me_home_page");
    }

    /**
     * Hidden in mainland China and shown elsewhere. The overseas branch of initView never touches
     * this row, so this is the only place in the class that sets its visibility.
     */
    public final void updateEcoCreditsVisibility() {
        binding.llEcoCredits.setVisibility(RegionUtils.isChinaMainland() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        postApplyWindowInsets();
        // Presets these three rows from values cached in UserInfoStore, so the screen shows the
        // last known state before fresh entrance flags arrive. updateFunctionEntrances writes the
        // subscription and energy values back.
        ViewUtil.setVisible(UserInfoStore.INSTANCE.isSubscriptionVisible(), binding.settingSubscription);
        ViewUtil.setVisible(UserInfoStore.INSTANCE.isEnergyVisible(), binding.settingEnergyReport);
        ViewUtil.setVisible(UserInfoStore.INSTANCE.isWarrantyVisible(), binding.aiChatEntry);
        trackMeHomePage();
        updateEcoCreditsVisibility();
        // Opens the profile page tracking span. onPause and onDestroy close it, and onResume
        // reopens it with page parameters.
        EFEventTrackManager.INSTANCE.getTracker().trackPageStart("profile", null);
        LogUtils.i(TAG, "MeFragment initView");
        // Overseas mode hides the listed rows and also skips the observers below. In that mode,
        // banner, entrance, subscription, report and smart-entry updates never reach this
        // fragment.
        if (AppConfig.INSTANCE.isOverseas()) {
            binding.settingMore.setVisibility(View.GONE);
            binding.sivWidgetSetting.setVisibility(View.GONE);
            binding.settingContact.setVisibility(View.GONE);
            binding.settingHelpCenter.setVisibility(View.GONE);
            binding.settingSnHistory.setVisibility(View.GONE);
            binding.settingAppUpdate.setVisibility(View.GONE);
            binding.llQuickEntrance.setVisibility(View.GONE);
            binding.settingDevice.setVisibility(View.GONE);
            binding.banner.setVisibility(View.GONE);
            binding.settingSubscription.setVisibility(View.GONE);
            binding.settingPrivacy.setVisibility(View.GONE);
        } else {
            // The privacy row gets its click handler only in mainland China. Elsewhere it keeps
            // the visibility the layout gives it and has no handler.
            if (RegionUtils.isChinaMainland()) {
                binding.settingPrivacy.setVisibility(View.VISIBLE);
                binding.settingPrivacy.setOnClickListener(this);
            }
            // These three rows use OnSingleClickListener directly rather than onClick, so
            // clickFilter does not apply to them.
            binding.llEcoCredits.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(@Nullable View v) {
                    trackProfileButton("ecocredits");
                    DeviceNavigator.openWebPage(AppUrlConfig.getInstance().getPointCenterUrl(),
                            getResources().getString(R.string.point_center));
                }
            });
            binding.llDeviceShare.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(@Nullable View v) {
                    trackProfileButton("device_sharing");
                    ARouter.getInstance().build("/UserModule/ShareDeviceActivity").navigation();
                }
            });
            binding.llWarrantyReg.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(@Nullable View v) {
                    trackProfileButton("warranty_registration");
                    ARouter.getInstance().build("/UserModule/WarrantyCardActivity")
                            .withString("from", "0301")
                            .navigation();
                }
            });
            // The observers use the fragment itself as lifecycle owner, and each callback writes
            // straight to binding.
            viewModel.getBannerListLiveData().observe(this, this::onBannerListChanged);
            viewModel.getFunctionEntrancesLiveData().observe(this, this::updateFunctionEntrances);
            viewModel.getSubscriptionStatusLiveData().observe(this, this::onSubscriptionStatusChanged);
            viewModel.getNewReportLiveData().observe(this, this::onNewReportChanged);
            viewModel.getSmartEntranceLiveData().observe(this, this::updateSmartEntranceVisibility);
        }
        // Looks up the tag made of "f" and the profile entry's index in TabsConfig.getEntries();
        // index 3 gives "f3", and a missing entry gives "f-1". Another MeFragment found there,
        // told apart by hashCode, is removed with a plain commit, which runs asynchronously.
        if (getActivity() != null) {
            // Drop a stale instance of this fragment still registered under the profile tab tag
            Fragment fragment = getActivity().getSupportFragmentManager()
                    .findFragmentByTag("f" + TabsConfig.getEntries().indexOf(TabsConfig.PROFILE_FRAGMENT));
            if (fragment instanceof MeFragment && fragment.hashCode() != this.hashCode()) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }
    }

    /**
     * Sends a profile button event whose only parameter is button_name, for example "rate_us".
     */
    private void trackProfileButton(String buttonName) {
        Map<String, Object> params = new HashMap<>();
        params.put("button_name", buttonName);
        EFEventTrackManager.INSTANCE.getTracker().trackButtonClick("profile", params);
    }


    /**
     * Called only from onBannerListChanged with a non-empty list. Items with null content are
     * dropped, and each kept content object gets the wrapper's jump type copied onto it, which
     * onBannerClick later branches on. If nothing survives the filter, the banner is hidden just
     * as for an empty list.
     */
    private void initBannerView(@NotNull List<BannerResultBean> bannerDataBeans) {
        if (getActivity() == null) {
            LogUtils.w(TAG, "initBannerView activity null");
            return;
        }
        List<BannerDataBean> bannerContents = new ArrayList<>();
        List<BannerResultBean> shownBannerBeans = new ArrayList<>();
        for (BannerResultBean bannerDataBean : bannerDataBeans) {
            if (bannerDataBean.getContent() != null) {
                int jumpType = bannerDataBean.getJumpType();
                BannerDataBean contentBeans = bannerDataBean.getContent();
                contentBeans.setJumpType(jumpType);
                bannerContents.add(contentBeans);
                shownBannerBeans.add(bannerDataBean);
            }
        }
        if (bannerContents.isEmpty()) {
            binding.banner.setVisibility(View.GONE);
            return;
        }
        binding.banner.setVisibility(View.VISIBLE);
        // Ties the banner to the view lifecycle rather than to the fragment's own lifecycle.
        binding.banner.addBannerLifecycleObserver(getViewLifecycleOwner());
        ((ConstraintLayout.LayoutParams) binding.banner.getLayoutParams()).height = (ScreenUtils.getScreenWidth() - DisplayUtils.dp2px(getActivity(), 25) * 2) * 3 / 7;
        binding.banner.setIndicator(new CircleIndicator(getActivity()));
        binding.banner.setAdapter(new ImageAdapter(bannerContents));
        // The click and exposure callbacks receive the wrappers kept by the filter, and
        // reportBannerEvent reads the id and name from them by position.
        binding.banner.setOnBannerListener((data, position) -> onBannerClick(shownBannerBeans, data, position));
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d(TAG, "initBannerView onPageSelected: " + position);
                reportBannerEvent(shownBannerBeans, position, "exposure");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reports the first page once at setup. Later pages are reported as onPageSelected fires.
        reportBannerEvent(shownBannerBeans, 0, "exposure");
    }

    /**
     * Out-of-range positions are logged and ignored rather than thrown. A null id is sent as "0",
     * while a null name is passed through unchanged. In this class eventAction is either
     * "exposure" or "click".
     */
    private void reportBannerEvent(List<BannerResultBean> bannerDataBeans, int position, String eventAction) {
        if (position < 0 || position >= bannerDataBeans.size()) {
            LogUtils.w(TAG, "reportBannerExposureEvent position: " + position);
            return;
        }
        BannerResultBean bannerDataBean = bannerDataBeans.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("content_id", bannerDataBean.getId() != null ? bannerDataBean.getId() : "0");
        params.put("content_name", bannerDataBean.getName());
        params.put("content_type", "banner");
        EFEventTrackManager.INSTANCE.getTracker().trackContentEvent("profile", eventAction, params);
    }

    /**
     * Picks a destination in priority order: linkUrl first, then an androidLinkUrl carrying the
     * app scheme prefix, then a plain product route. Only the linkUrl branch reports a click
     * event.
     */
    public final void onBannerClick(List<BannerResultBean> bannerDataBeans, BannerDataBean data, int position) {
        if (!TextUtils.isEmpty(data.getLinkUrl())) {
            LogUtils.d(TAG, "initBannerView linkUrl: " + data.getLinkUrl() + ", position: " + position);
            // Jump type 2 opens getFullUrl(link) with "/?source_from=2" appended, so link "a/b"
            // becomes getFullUrl("a/b") + "/?source_from=2". Type 4 goes to the device page by
            // productType and model. Any other type passes the raw link to openLink.
            if (data.getJumpType() == 2) {
                DeviceNavigator.openWebUrl(AppUrlConfig.getInstance().getFullUrl(data.getLinkUrl())
                        + "/?source_from=2", 0);
            }
            else if (data.getJumpType() == 4) {
                DeviceRouteHelper.INSTANCE.navigateToDevice(data.getProductType(), data.getModel());
            }
            else {
                DeviceNavigator.openLink(data.getLinkUrl());
            }
            reportBannerEvent(bannerDataBeans, position, "click");
        } else if (!TextUtils.isEmpty(data.getAndroidLinkUrl()) && data.getAndroidLinkUrl().startsWith("galrador://")) {
            // Reached only when linkUrl is empty and androidLinkUrl starts with the scheme prefix.
            // RouteNavigator does the routing from product type, model and link.
            RouteNavigator.INSTANCE.navigateByLink(data.getProductType(), data.getModel(), data.getAndroidLinkUrl());
        } else {
            // With neither link, a positive product type routes to the device page only when the
            // jump type is 4. Any other jump type does nothing and logs nothing. A product type of
            // zero or less only logs.
            if (data.getProductType() > 0) {
                if (data.getJumpType() == 4) {
                    DeviceRouteHelper.INSTANCE.navigateToDevice(data.getProductType(), data.getModel());
                }
            }
            else {
                LogUtils.w(TAG, "initBannerView linkUrl empty");
            }
        }
    }

    /**
     * Null and empty lists both hide the banner. The log records which case it was as a boolean
     * that is true for null.
     */
    public final void onBannerListChanged(List<BannerResultBean> bannerDataBeans) {
        if (bannerDataBeans == null || bannerDataBeans.isEmpty()) {
            LogUtils.w(TAG, "getBannerListLiveData bannerDataBeans: " + (bannerDataBeans == null));
            binding.banner.setVisibility(View.GONE);
        } else {
            initBannerView(bannerDataBeans);
        }
    }

    /**
     * Entries are matched by function id. Unknown ids are ignored, and if an id repeats, the last
     * entry wins. Null redDot or showEntrance counts as false because Boolean.TRUE.equals is used.
     * Each row's checked state mirrors its red-dot flag, and onClick clears it locally when the
     * row is tapped.
     */
    public final void updateFunctionEntrances(List<FunctionEntranceItemBean> functionEntranceItemBeans) {
        for (FunctionEntranceItemBean bean : functionEntranceItemBeans) {
            boolean hasRedDot = Boolean.TRUE.equals(bean.getRedDot());
            boolean isShow = Boolean.TRUE.equals(bean.getShowEntrance());
            // Subscription and energy visibility are also cached in UserInfoStore, so initView can
            // preset them on the next creation.
            if ("my-subscription".equals(bean.getFunctionId())) {
                UserInfoStore.INSTANCE.setSubscriptionVisible(isShow);
                ViewUtil.setVisible(isShow, binding.settingSubscription);
                binding.settingSubscription.setChecked(hasRedDot);
            } else if ("energy-report".equals(bean.getFunctionId())) {
                ViewUtil.setVisible(isShow, binding.settingEnergyReport);
                // markEnergyReportShown runs on every update that reports the entry as shown, and
                // never when it is hidden.
                if (isShow) {
                    viewModel.markEnergyReportShown();
                }
                UserInfoStore.INSTANCE.setEnergyVisible(isShow);
                // The red-dot flag is stored in energyReport too, so onEnergyReportClick knows
                // whether to ask the view model to clear it.
                energyReport.setShowPoint(hasRedDot);
                binding.settingEnergyReport.setChecked(hasRedDot);
            } else if ("smart-voice".equals(bean.getFunctionId())) {
                ViewUtil.setVisible(isShow, binding.smartSpeakerService);
                binding.smartSpeakerService.setChecked(hasRedDot);
            } else if ("third-party-voice-device-entry".equals(bean.getFunctionId())) {
                ViewUtil.setVisible(isShow, binding.thirdPart);
                binding.thirdPart.setChecked(hasRedDot);
            } else if ("silence-upgrade".equals(bean.getFunctionId())) {
                ViewUtil.setVisible(isShow, binding.silentUpgradeItem);
                binding.silentUpgradeItem.setChecked(hasRedDot);
            }
        }
    }

    /**
     * Copies the three fields that isEnergyReportSubscribed depends on and leaves the red-dot flag
     * untouched.
     */
    public final void onSubscriptionStatusChanged(UserSubscribeStatus userSubscribeStatus) {
        energyReport.setStatus(userSubscribeStatus.getStatus());
        energyReport.setChargingStrategy(userSubscribeStatus.getChargingStrategy());
        energyReport.setVerifyFlag(userSubscribeStatus.getVerifyFlag());
        LogUtils.d(TAG, "subscriptionStatus: " + userSubscribeStatus);
    }

    /**
     * The flag is inverted: true clears the dot and false shows it. Whichever of this callback and
     * updateFunctionEntrances runs last decides the dot.
     */
    public final void onNewReportChanged(Boolean identifyNewReport) {
        LogUtils.d(TAG, "identifyNewReport: " + identifyNewReport);
        energyReport.setShowPoint(!identifyNewReport);
        binding.settingEnergyReport.setChecked(!identifyNewReport);
    }

    public final void updateSmartEntranceVisibility(Boolean smartEntrance) {
        // Visible only when the flag is true and AppConfig is not overseas. If either condition
        // fails, the row is GONE.
        int visibility = (smartEntrance && !AppConfig.INSTANCE.isOverseas()) ? View.VISIBLE : View.GONE;
        binding.settingDevice.setVisibility(visibility);
    }

    /**
     * Runs from the post in initView. Without an immersive status bar nothing changes. Otherwise
     * the user-info row's top margin becomes the status bar height reported by IHomeDeviceService
     * from ServiceLocator, and the params are set again so the new margin takes effect.
     */
    public final void applyStatusBarTopMargin() {
        if (!DensityUtils.isImmersiveStatusBar(getActivity())) {
            LogUtils.d(TAG, "onApplyWindowInsets immersiveStatusBar false");
        } else {
            IHomeDeviceService service = (IHomeDeviceService) ServiceLocator.getInstance().getService("IHomeDeviceService");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.settingUserInfo.getLayoutParams();
            layoutParams.topMargin = service.getStatusBarHeight();
            binding.settingUserInfo.setLayoutParams(layoutParams);

            LogUtils.d(TAG, "onApplyWindowInsets post topMargin: " + layoutParams.topMargin);
        }
    }

    /**
     * Reads the avatar and name from SpUtils and the email from UserInfoStore. An empty stored
     * photo string falls back to the bundled icon; otherwise Glide loads the string with the
     * avatar options applied through applyDefaultRequestOptions. updateEmailBindState, which onResume calls afterwards,
     * replaces the email text set here.
     */
    public final void refreshUserProfile() {
        String photo = SpUtils.getInstance().getString("profile_photo_bytes");
        String email = UserInfoStore.getEmail();
        if (TextUtils.isEmpty(photo)) {
            binding.imgAvatar.setImageResource(R.drawable.icon_avator);
        } else {
            Glide.with(this).applyDefaultRequestOptions(ImageLoader2.getAvatarOptions()).load(photo).into(binding.imgAvatar);
        }
        binding.tvNickName.setText(SpUtils.getInstance().getString("name"));
        binding.tvUserContent.setText(email);
    }

    /**
     * Strategy and status must both be non-null. Strategy 0 passes with any status. Strategy 1
     * passes with status 1, 3 or 4, or with status 0 and verify flag 1. For example, strategy 1
     * with status 0 and flag 0 gives false, strategy 1 with status 3 gives true, and strategy 2
     * always gives false.
     */
    public final boolean isEnergyReportSubscribed() {
        return energyReport.getChargingStrategy() != null
                && energyReport.getStatus() != null
                && (energyReport.getChargingStrategy() == 0
                || (energyReport.getChargingStrategy() == 1 &&
                (energyReport.getStatus() == 1 || energyReport.getStatus() == 3 || energyReport.getStatus() == 4
                        || (energyReport.getStatus() == 0 && energyReport.getVerifyFlag() == 1))));
    }

    /**
     * Clears the red dot through the view model first. It then either opens the report page or
     * shows a non-cancelable dialog that closes only through its two buttons.
     */
    public final void onEnergyReportClick() {
        EFEventTrackManager.INSTANCE.getTracker().trackClick("energy_report_entrance", "entrance");
        if (energyReport.getShowPoint()) {
            viewModel.clearEnergyReportPoint();
        }
        if (isEnergyReportSubscribed()) {
            DeviceNavigator.openWebPage(AppUrlConfig.getInstance().getEnergyReportUrl(), true,
                    StringUtils.getString(R.string.energy_report_entrance), true);
        } else {
            new CommonDialog.Builder(getActivity())
                    .setMessage(R.string.energy_report_subscription_pop_description)
                    .setCancelable(false)
                    .setPositiveButton(R.string.energy_report_subscription_pop_button_subscribe, MeFragment::onEnergySubscribeConfirm)
                    .setNegativeButton(R.string.energy_report_subscription_pop_button_cancel, MeFragment::onEnergySubscribeCancel)
                    .create()
                    .show();
        }
    }

    /**
     * Static because it touches no fragment state. It opens the agreement page with
     * subscriptionFrom=energyReport and then dismisses the dialog.
     */
    public static void onEnergySubscribeConfirm(CommonDialog dialog) {
        EFEventTrackManager.INSTANCE.getTracker().trackClick("energy_report_entrance", "subscribe");
        Map<String, String> params = new HashMap<>();
        params.put("subscriptionFrom", "energyReport");
        DeviceNavigator.openWebPage(AppUrlConfig.getInstance().getAgreementUrl(),
                true, StringUtils.getString(R.string.subscription_agreement), true, params);
        dialog.dismiss();
    }

    /**
     * Only records the cancel tap and closes the dialog.
     */
    public static void onEnergySubscribeCancel(CommonDialog dialog) {
        EFEventTrackManager.INSTANCE.getTracker().trackClick("energy_report_entrance", "cancel");
        dialog.dismiss();
    }

    /**
     * Delivered on the main thread. The QR text is passed to JsonUtils.getString with the key autoConfigId, and
     * only a non-empty result triggers a bind request built from that id and "1". Any exception is
     * printed and swallowed. The click is tracked in every case, including empty or failing input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindVirtualDevice(BindVirtualDeviceEvent event) {
        String qrBindVirtualDeviceInfo = event.getQrContent();
        LogUtils.d(TAG, "onBindVirtualDevice qrBindVirtuallyDeviceInfo: " + qrBindVirtualDeviceInfo);
        try {
            if (!TextUtils.isEmpty(qrBindVirtualDeviceInfo)) {
                String autoConfigId = JsonUtils.getString(qrBindVirtualDeviceInfo, "autoConfigId");
                if (!TextUtils.isEmpty(autoConfigId)) {
                    viewModel.bindVirtualDevice(new BindVirtualDeviceRequest(autoConfigId, "1"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EFEventTrackManager.INSTANCE.getTracker().trackClick("login_homepage", "jt303_demo_qr");
    }

    /**
     * true shows the bind-email prompt: prompt background, text at 12sp, and 11dp horizontal and
     * 4dp vertical padding. false removes the background and padding and shows the app version
     * name at 14sp.
     */
    public final void updateBindEmailView(boolean visibility) {
        if (visibility) {
            binding.tvUserContent.setBackground(context.getDrawable(R.drawable.bg_me_fragment_user_no_email));
            binding.tvUserContent.setText(getString(R.string.me_account_bind_email));
            binding.tvUserContent.setTextSize(12f);
            binding.tvUserContent.setPadding(DisplayUtils.dp2px(getContext(), 11), DisplayUtils.dp2px(getContext(), 4),
                    DisplayUtils.dp2px(getContext(), 11), DisplayUtils.dp2px(getContext(), 4));
        } else {
            binding.tvUserContent.setBackground(null);
            binding.tvUserContent.setText(AppVersionHelper.INSTANCE.getVersionName());
            binding.tvUserContent.setTextSize(14f);
            binding.tvUserContent.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Shows the prompt and at once stores false under the per-user key, so user id 42 gives
     * "is_show_bind_email_42". While that stored value remains, the prompt does not return for the
     * user, whether or not the button was pressed.
     */
    public final void showBindEmailDialog() {
        new CommonDialog.Builder(context)
                .setMessage(getString(R.string.my_account_bind_popup_note))
                .setPositiveButton(getString(R.string.button_set), new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        BindEmailActivity.start(context, 1);
                        dialog.dismiss();
                    }
                }).create().show();
        SpUtils.getInstance().put(String.format("is_show_bind_email_%s", UserInfoStore.INSTANCE.getUserId()), Boolean.FALSE);
    }

    /**
     * Defaults to true when the per-user key has never been written.
     */
    public final Boolean shouldShowBindEmailDialog() {
        return SpUtils.getInstance().getBoolean(String.format("is_show_bind_email_%s", UserInfoStore.INSTANCE.getUserId()), true);
    }

    /**
     * An email of "NA" or an empty email counts as unbound. In that case the dialog shows if still
     * allowed and the field switches to the prompt style; otherwise the field shows the version
     * name.
     */
    public final void updateEmailBindState() {
        String email = UserInfoStore.getEmail();
        if (email.equals("NA") || email.isEmpty()) {
            if (shouldShowBindEmailDialog()) {
                showBindEmailDialog();
            }
            updateBindEmailView(true);
        } else {
            updateBindEmailView(false);
        }
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    public final void launchAppRating() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AppRatingHelper.launch(activity);
        }
    }

    /**
     * Every tap routed here first passes clickFilter, and a fast repeat is logged and dropped. The
     * rest dispatches by view id to an activity, a route or a web helper, usually with tracking.
     * Several red-dot rows clear their checked state before navigating.
     */
    @Override
    public void onClick(View v) {
        if (clickFilter != null && clickFilter.isFastClick()) {
            LogUtils.i(TAG, "onClick fastClick");
            return;
        }
        if (v.getId() == R.id.setting_user_info) {
            trackProfileButton("account_setting");
            ARouter.getInstance().build("/UserModule/AccountMgtActivity").navigation();
            reportMeButtonClick("me_account");
        } else if (v.getId() == R.id.setting_more) {
            UserMoreSettingsActivity.start(getActivity());
        } else if (R.id.sivWidgetSetting == v.getId()) {
            DeviceNavigator.openWidgetSetting(1);
        } else if (v.getId() == R.id.setting_contact) {
            trackProfileButton("help_and_feedback");
            ARouter.getInstance().build("/UserModule/HelpFeedbackActivity").navigation();
            reportMeButtonClick("me_contact_support");
        } else if (v.getId() == R.id.setting_app_update) {
            trackProfileButton("check_updates");
            NewVersionActivity.start(getActivity());
            reportMeButtonClick("me_update");
        } else if (v.getId() == R.id.setting_sn_history) {
            ARouter.getInstance().build("/app/RetrieveSnHistoryActivity").navigation();
        } else if (v.getId() == R.id.setting_help_center) {
            reportMeButtonClick("user_help_center");
            MeHelpCenterActivity.start(getActivity());
        } else if (v.getId() == R.id.smart_speaker_service) {
            binding.smartSpeakerService.setChecked(false);
            SmartSpeakerServiceActivity.start(getActivity());
        } else if (v.getId() == R.id.setting_app_rate) {
            trackProfileButton("rate_us");
            launchAppRating();
        } else if (v.getId() == R.id.tv_user_content) {
            // The bind screen opens only when the stored email is empty or "NA".
            if (UserInfoStore.getEmail().isEmpty() || UserInfoStore.getEmail().equals("NA")) {
                BindEmailActivity.start(context, 1);
            }
        } else if (v.getId() == R.id.third_part) {
            binding.thirdPart.setChecked(false);
            EFEventTrackManager.INSTANCE.getTracker().trackClick("third_party_entrance", "profile");
            // The per-user bind-state flag picks the destination: when set, the third-party device
            // list opens; when unset, binding starts.
            if (SpUtils.getInstance().getBoolean(String.format("key_third_device_bind_state_%s", UserInfoStore.INSTANCE.getUserId()))) {
                DeviceNavigator.openThirdPartyDeviceList();
            } else {
                DeviceNavigator.openThirdPartyBind();
            }
        } else if (v.getId() == R.id.setting_subscription) {
            binding.settingSubscription.setChecked(false);
            DeviceNavigator.openMySubscription();
            trackProfileButton("my_subscription");
        } else if (v.getId() == R.id.settingEnergyReport) {
            onEnergyReportClick();
        } else if (v.getId() == R.id.silentUpgradeItem) {
            binding.silentUpgradeItem.setChecked(false);
            FirmwareManageActivity.start(getActivity());
        }
        else if (v.getId() == R.id.settingPrivacy) {
            EFEventTrackManager.INSTANCE.getTracker().trackClick("profile", "privacy_management");
            Intent intent = new Intent(getActivity(), ZhUserPrivacyActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ai_chat_entry) {
            // When AI chat is enabled, the advance feature opens tagged with source_me_ai;
            // otherwise the AI settings page opens.
            if (AiChatHelper.INSTANCE.isEnabled()) {
                Map<String, String> params = new HashMap<>();
                params.put("source_advance_feature", "source_me_ai");
                AiChatHelper.INSTANCE.showAdvanceFeature(params);
            } else {
                ARouter.getInstance().build("/UserModule/AISettingActivity").navigation();
            }
        } else if (v.getId() == R.id.settingDevice) {
            EFEventTrackManager.INSTANCE.getTracker().trackClick("login_homepage", "jt303_demo_ef");
            ARouter.getInstance().build("/UserModule/VirtuallyDeviceActivity").navigation();
        }
    }

    /**
     * Handles ShowRateDialogEvent by refreshing aiChatEntry's visibility from the cached warranty
     * flag. It skips the refresh when the fragment has no activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRateDialog(ShowRateDialogEvent event) {
        if (event != null) {
            if (getActivity()==null) {
                return;
            }
            ViewUtil.setVisible(UserInfoStore.INSTANCE.isWarrantyVisible(), binding.aiChatEntry);
        }
    }

    /**
     * Because the subscription is sticky, EventBus also delivers the most recent PageJumpEvent as
     * soon as register runs in onCreate. Only page "0101" shows the rating dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowRateDialog(PageJumpEvent event) {
        LogUtils.d(TAG, "onShowRateDialog event: " + event);
        if (event != null && TextUtils.equals(event.getPage(), "0101")) {
            if (getActivity()==null) {
                return;
            }
            RateDialogHelper.show(getActivity(), this, "0101");
        }
    }

    /**
     * Most rows reach onClick through setOnClickListener. settingEnergyReport, settingUserInfo and
     * silentUpgradeItem are also passed with this fragment to ClickUtils.applySingleDebouncing; settingEnergyReport and
     * silentUpgradeItem get no setOnClickListener call here, though onClick has branches for them.
     * settingPrivacy and the three OnSingleClickListener rows are wired in initView.
     */
    @Override
    public void initListener() {
        super.initListener();
        binding.settingMore.setOnClickListener(this);
        binding.sivWidgetSetting.setOnClickListener(this);
        binding.settingContact.setOnClickListener(this);
        binding.settingAppUpdate.setOnClickListener(this);
        binding.settingUserInfo.setOnClickListener(this);
        binding.settingSnHistory.setOnClickListener(this);
        binding.settingHelpCenter.setOnClickListener(this);
        binding.smartSpeakerService.setOnClickListener(this);
        binding.settingAppRate.setOnClickListener(this);
        binding.tvUserContent.setOnClickListener(this);
        binding.settingSubscription.setOnClickListener(this);
        binding.thirdPart.setOnClickListener(this);
        binding.aiChatEntry.setOnClickListener(this);
        binding.settingDevice.setOnClickListener(this);
        ClickUtils.applySingleDebouncing(binding.settingEnergyReport, this);
        ClickUtils.applySingleDebouncing(binding.settingUserInfo, this);
        ClickUtils.applySingleDebouncing(binding.silentUpgradeItem, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events arrive throughout that span,
        // including while paused.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the profile tracking span before unregistering from EventBus.
        EFEventTrackManager.INSTANCE.getTracker().trackPageEnd("profile");
        LogUtils.i(TAG, "MeFragment onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the span that onResume reopens.
        EFEventTrackManager.INSTANCE.getTracker().trackPageEnd("profile");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when isVisible() is true, so an attached but hidden tab skips the loads.
        // refreshUserProfile must run before updateEmailBindState so that the latter's text is the
        // one left in tvUserContent.
        if (isVisible()) {
            LogUtils.d(TAG, "onResume isVisible: " + isVisible());
            viewModel.loadBanners();
            viewModel.refreshSubscriptionStatus();
            refreshUserProfile();
            viewModel.loadBindStatus();
            viewModel.loadFunctionEntrances();
            updateEmailBindState();
            EFEventTrackManager.INSTANCE.getTracker().trackPageStart("profile", TrackParamUtils.getPageParams(this));
        }
    }
}
