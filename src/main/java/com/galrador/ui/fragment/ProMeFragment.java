/*
 * Drives the account ("Me") page: it shows the user's avatar, name and email, turns taps on the
 * settings rows into navigation plus analytics events, and animates the header as the app bar
 * collapses. Profile text comes from SpUtils and UserInfoStore, and MeViewModel is asked to
 * refresh whenever the page resumes or is shown again. initView registers the app bar listener and
 * sets which rows are visible. initData creates the click filter, and until then onClick runs
 * without debouncing. initListener sends every row's click to onClick, which branches on the view
 * id.
 */
package com.galrador.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.galrador.base.utils.RegionUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.FastClickFilter;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.BaseFragment;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.ui.activity.AboutActivity;
import com.galrador.ui.activity.LanguageChangeActivity;
import com.galrador.ui.activity.MeHelpCenterActivity;
import com.galrador.ui.activity.NetDiagnosisActivity;
import com.galrador.ui.activity.NewVersionActivity;
import com.galrador.ui.activity.UserCreditActivity;
import com.galrador.ui.viewmodel.MeViewModel;
import com.galrador.usermoudle.R;
import com.galrador.usermoudle.databinding.ProMeFragmentLayoutBinding;
import com.google.android.material.appbar.AppBarLayout;

import config.AppConfig;

import com.galrador.usermoudle.BR;

import navigation.DeviceNavigator;

import router.Router;

import screen.ScreenUtils;

/**
 * Binds pro_me_fragment_layout to MeViewModel through BaseFragment. It implements OnClickListener
 * itself, so one handler serves every settings row.
 */
public class ProMeFragment extends BaseFragment<ProMeFragmentLayoutBinding, MeViewModel> implements View.OnClickListener {
    public static final String CLASS_NAME = "com.galrador.ui.fragment.ProMeFragment";
    public static final String TAG = "ProMeFragment";
    /**
     * Stays null until initData runs. onClick checks for null, so clicks that arrive earlier are
     * simply not debounced.
     */
    public FastClickFilter clickFilter;



    /**
     * Holds the last computed value from onAppBarOffsetChanged. The same value sets the alpha of
     * the avatar and email and how far the name moves.
     */
    public float collapseProgress = 0F;
    /**
     * Zero means the screen width has not been read yet. It is filled once, on the first offset
     * callback, and reused after that.
     */
    public int screenWidth = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("MeFragment onDestroy");
    }


    @Override
    public void onClick(View v) {
        // The fast-click check comes first, so a rapid second tap returns before any navigation or
        // tracking event happens.
        if (clickFilter != null && clickFilter.isFastClick()) {
            LogUtils.w(TAG, "onClick fastClick");
            return;
        }

        // Ids that match no branch do nothing. Only account, settings, network check, app update,
        // about and help center send a tracking event. The other rows only navigate.
        if (v.getId() == R.id.setting_user_info) {
            // 点击个人信息
            Router.getInstance().build("/UserModule/AccountMgtActivity").navigation();
            trackButtonClick("me_account");
        } else if (v.getId() == R.id.setting_set) {
            // 点击设置
            Router.getInstance().build("/UserModule/SettingsActivity").navigation();
            trackButtonClick("me_setting");

        } else if (v.getId() == R.id.setting_language) {
            // 切换语言
            LanguageChangeActivity.start(getActivity());
        } else if (v.getId() == R.id.setting_network_check) {
            // 节点检测
            startActivity(new Intent(getActivity(), NetDiagnosisActivity.class));
            trackButtonClick("me_network_diagnosis");
        } else if (v.getId() == R.id.setting_contact) {
            // 联系客服
            DeviceNavigator.openCustomerService("","");
        } else if (v.getId() == R.id.setting_app_update) {
            // APP升级
            NewVersionActivity.start(getActivity());
            trackButtonClick("me_update");
        } else if (v.getId() == R.id.setting_about) {
            // 关于
            startActivity(new Intent(getActivity(), AboutActivity.class));
            trackButtonClick("me_about");
        } else if (v.getId() == R.id.setting_sn_history) {
            Router.getInstance()
                    .build("/app/RetrieveSnHistoryActivity")
                    .navigation();

        } else if (v.getId() == R.id.setting_help_center) {
            // Unlike the other branches, help center sends its event before navigating.
            trackButtonClick("user_help_center");
            MeHelpCenterActivity.start(getActivity());
        } else if (v.getId() == R.id.setting_device_share) {
            Router.getInstance()
                    .build("/UserModule/ShareDeviceActivity")
                    .navigation();
        }else if (v.getId() == R.id.setting_warranty_card) {
            Router.getInstance()
                    .build("/UserModule/WarrantyCardActivity")
                    .navigation();
        } else if (v.getId() == R.id.setting_credits) {
            startActivity(new Intent(getActivity(), UserCreditActivity.class));
        } else if (v.getId() == R.id.settingWorkOrder) {
            DeviceNavigator.openWorkOrder();
        }
    }

    /**
     * Shows the credits row only outside the China region. In the pro app, initView hides the row
     * again afterwards, whatever the region.
     */
    private void refreshAccountVisibility() {
        boolean isCN = RegionUtils.isChina();
        binding.settingCredits.setVisibility(isCN ? View.GONE : View.VISIBLE);
    }


    /**
     * The avatar URL or path is read from the "profile_photo_bytes" preference, which
     * AccountMgtViewModel.updateUserIcon writes. An empty value falls back to the bundled default
     * icon. Otherwise Glide loads the string. An empty email hides the email line so no blank row
     * is left.
     */
    private void loadUserProfile() {
        String userIcon = SpUtils.getInstance().getString("profile_photo_bytes");
        String email = UserInfoStore.getEmail();
        if (TextUtils.isEmpty(userIcon)) {
            binding.ivAvatar.setImageResource(R.drawable.icon_avator);
        } else {
            Glide.with(this).load(userIcon).into(binding.ivAvatar);
        }

        binding.tvName.setText(SpUtils.getInstance().getString("name"));
        binding.tvEmail.setText(email);
        binding.tvEmail.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Acts only when the fragment becomes visible. It refreshes the view model and counts a
        // page view, but it does not reload the avatar and name the way onResume does.
        if (!hidden) {
            viewModel.refreshData();
            trackPageView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an avatar or name changed on another screen shows up when the
        // user returns.
        viewModel.refreshData();
        loadUserProfile();
    }

    private void trackPageView() {
        TrackingManager.getInstance().trackPage("me_home_page");
    }

    private void trackButtonClick(String name) {
        // All button events share one event name, and the string argument tells the buttons apart.
        TrackingManager.getInstance().trackEvent("basic-Me_button_click", name);
    }

    public final void setupOffsetListener() {
        binding.appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> onAppBarOffsetChanged(layout, verticalOffset));
    }

    /**
     * The only check made here is the region: the view model loads user info everywhere except
     * China. Login state is not tested.
     */
    public final void loadUserInfoIfLoggedIn() {
        if (!RegionUtils.isChina()) {
            viewModel.loadUserInfo();
        }
    }

    /**
     * The offset runs from 0 when fully expanded down to minus the total scroll range when fully
     * collapsed. With a range of 300 and an offset of -150, progress is 1 - 150/300 = 0.5, so the
     * avatar and email are drawn at half opacity.
     */
    public final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        LogUtils.i("verticalOffset: " + verticalOffset + "  " + binding.appBarLayout.getTotalScrollRange());
        // Collapse progress (1 = expanded, 0 = fully collapsed)
        collapseProgress = 1.0f - (float) Math.abs(verticalOffset) / binding.appBarLayout.getTotalScrollRange();

        // Update avatar alpha with collapse progress
        binding.ivAvatar.setAlpha(collapseProgress);

        // Update email alpha with collapse progress
        binding.tvEmail.setAlpha(collapseProgress);

        // The width is read lazily here, not in initView, and then cached so later callbacks skip
        // the lookup.
        if(screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenSize(getActivity())[0];
        }

        // getLeft and getTop are layout positions that translation does not change, so each
        // callback computes from the same base and the offsets never add up.
        int centerX = binding.tvName.getLeft() + binding.tvName.getWidth() / 2;
        // The integer division happens before the subtraction. With screenWidth 1080 and centerX
        // 300, the start offset is 540 - 300 = 240 px. At progress 0.5 the name moves 120 px, and
        // when fully collapsed it moves the whole 240 px to the horizontal center.
        float initialTranslationX = screenWidth / 2 - centerX;
        float adjustedTranslationX = initialTranslationX - (initialTranslationX * collapseProgress);
        binding.tvName.setTranslationX(adjustedTranslationX);

        // Vertical movement (centering vertically)
        int centerY = binding.tvName.getTop() + binding.tvName.getHeight() / 2;
        // The vertical target is half the app bar height. With a height of 600 and centerY 400,
        // the offset is 300 - 400 = -100, so the fully collapsed name rises 100 px. At progress 1
        // it stays where the layout put it.
        float initialTranslationY = binding.appBarLayout.getHeight() / 2 - centerY;
        float adjustedTranslationY = initialTranslationY - (initialTranslationY * collapseProgress);
        binding.tvName.setTranslationY(adjustedTranslationY);
    }


    @Override
    public int getLayoutId() {
        return R.layout.pro_me_fragment_layout;
    }

    @Override
    public int getBindingVariable() {
        // Tells BaseFragment which data binding variable receives the view model.
        return BR.viewModel;
    }

    @Override
    public void initView() {
        super.initView();
        // Counts a page view on first creation. Later reappearances are counted in
        // onHiddenChanged.
        trackPageView();

        setupOffsetListener();

        // This runs before the pro-app block, so in the pro app the block below gets the last word
        // on the credits row.
        refreshAccountVisibility();

        LogUtils.i("MeFragment initView");

        //list 处理
        if(AppConfig.INSTANCE.isProApp()){
            // Rows hidden here still get listeners in initListener, but a GONE view cannot be
            // tapped, so their branches in onClick cannot run.
            binding.settingCredits.setVisibility(View.GONE);
            binding.settingSet.setVisibility(View.GONE);
            binding.settingDeviceShare.setVisibility(View.GONE);
            binding.settingWarrantyCard.setVisibility(View.GONE);
            binding.settingNetworkCheck.setVisibility(View.GONE);
            binding.settingHelpCenter.setVisibility(View.GONE);
            binding.settingSnHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();

        viewModel.loadData();

        // The filter is created after loadData, and from then on onClick debounces taps.
        clickFilter = new FastClickFilter();

    }


    @Override
    public void initListener() {
        super.initListener();
        // Every row sends its clicks to this fragment's onClick, which uses the view id to pick
        // the action.
        binding.settingCredits.setOnClickListener(this);
        binding.settingSet.setOnClickListener(this);
        binding.settingLanguage.setOnClickListener(this);
        binding.settingNetworkCheck.setOnClickListener(this);
        binding.settingContact.setOnClickListener(this);
        binding.settingAppUpdate.setOnClickListener(this);
        binding.settingAbout.setOnClickListener(this);
        binding.settingUserInfo.setOnClickListener(this);
        binding.settingSnHistory.setOnClickListener(this);
        binding.settingHelpCenter.setOnClickListener(this);
        binding.settingHelpCenter.setOnClickListener(this);
        binding.settingDeviceShare.setOnClickListener(this);
        binding.settingWarrantyCard.setOnClickListener(this);
        binding.settingWorkOrder.setOnClickListener(this);

        ClickUtils.applySingleDebouncing(binding.settingUserInfo, this);
    }
}
