/*
 * Shows and edits the signed-in user's account: avatar, nickname, password, birthday, region,
 * email, third-party bindings, address, account deletion and logout. initData registers the
 * LiveData observers, then initBody fills the view model from the cached "login_info" text, and
 * refreshUserInfo runs again on every resume. Clicks go through onClick to dialogs, child
 * activities or view-model requests, and their results come back through the observers or
 * onActivityResult. Several fields are set in one callback and read in a later one: the
 * settings-return flags go from the permission callbacks to onResume, isNeedPopView goes from
 * uploadAvatar to onIconUploadResult, and integralTaskType goes from the points toast to
 * onDestroy. The popups are created once, kept in fields and rewired on each use.
 */
package com.galrador.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewKt;
import androidx.lifecycle.Observer;

import events.LogoutEvent;
import event.PageJumpEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrador.ThirdLoginManager;
import com.galrador.base.AppContext;
import com.galrador.base.BaseLifeActivity;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.TextStyleUtils;
import com.galrador.base.utils.TimeUtils;
import com.galrador.base.utils.RegionUtils;
import com.galrador.base.utils.DatePatterns;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.bean.IntegralItemBean;
import com.galrador.common.bean.user.UserInfoResponse;
import com.galrador.common.bean.user.login.LoginRequestBean;
import com.galrador.common.config.AppUrlConfig;
import com.galrador.common.tracking.EFEventTrackManager;
import com.galrador.common.utils.NetworkUtils2;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.common.utils.ToastUtil;
import com.galrador.common.view.popup.CommonNewOnlySurePopup;
import com.galrador.common.view.popup.CommonNewPopup;
import com.galrador.common.view.popup.NameEditPopup;
import com.galrador.common.view.popup.PictureSelectWayPopup;
import com.galrador.toolbar.EcoToolbar;
import com.galrador.ui.viewmodel.AccountMgtViewModel;
import com.galrador.usermoudle.R;
import com.galrador.usermoudle.databinding.MineAccountMgtActivityBinding;
import com.galrador.utils.AccountRouter;
import com.galrador.utils.AccountUtils;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.view.OverlayView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import dialog.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import imageloader.ImageLoader;
import imageloader.ImageOptions;

import config.AppConfig;

import permission.PermissionHelper;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import navigation.DeviceNavigator;

import toast.TipToast;

import upload.CosUploader;

/**
 * Registers this screen under a router path; launch() is the explicit-intent way in and also
 * passes the points list and the source tag.
 */
@Route(path = "/UserModule/AccountMgtActivity")
public class AccountMgtActivity extends BaseLifeActivity<MineAccountMgtActivityBinding, AccountMgtViewModel> implements View.OnClickListener {

    /**
     * Shared by showUnbindDialog and showEmailNotBoundDialog, and each call replaces the texts and
     * listeners, so the most recent caller decides what the buttons do.
     */
    public CommonNewPopup unbindPopup;
    /**
     * Shared by showDeleteContactDialog and showErrorDialog; the content text's visibility is set
     * again on every use because the two callers leave it in different states.
     */
    public CommonNewOnlySurePopup onlySurePopup;
    public CommonNewPopup logoutPopup;
    public PictureSelectWayPopup pictureSelectPopup;
    /**
     * Points tasks. Only items tagged ACCOUNT_ICON or ACCOUNT_NICKNAME are read, and each item's
     * itemTip flag keeps its toast to at most one showing while this activity lives.
     */
    public List<IntegralItemBean> integralItems;
    /**
     * Read from the "from" extra and compared with "0401" in onDestroy to decide whether a
     * PageJumpEvent is sent.
     */
    public String fromSource;
    /**
     * Records the provider tapped last; it is set in onClick before the bind or unbind path is
     * chosen.
     */
    public String thirdPartyType;
    public NameEditPopup namePopup;
    /**
     * Set when the camera permission request sends the user to system settings; onResume rechecks
     * the permission and clears it, so the recheck runs once per trip to settings.
     */
    public boolean cameraSettingReturn = false;
    public boolean gallerySettingReturn = false;
    public final int typeGalleryRequest = 1;
    public final int typeCameraRequest = 2;
    /**
     * 0 until showIntegrationTaskToast finds a matching points item, then 1 for avatar or 2 for
     * nickname; onDestroy sends its event only for 1 or 2.
     */
    public int integralTaskType = 0;

    // Listeners
    private void bindViewModelObservers() {
        viewModel.unbindResult.observe(this, this::onUnbindResult);
        viewModel.bindResult.observe(this, this::onBindResult);
        viewModel.avatarUpdated.observe(this, this::onIconUploadResult);
        viewModel.nameChanged.observe(this, this::onNicknameResult);
        viewModel.userInfoLiveData.observe(this, this::onUserInfoChanged);
        // true means no email is bound, so the row shows the "set" label. false shows the account
        // text, but only once userInfo holds a value.
        viewModel.hasEmail.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    binding.tvEmail.setText(getString(R.string.button_set));
                } else {
                    if (viewModel.userInfoLiveData.getValue() == null) {
                        return;
                    }
                    binding.tvEmail.setText(AccountUtils.INSTANCE.getAccountText());
                }
            }
        });
        viewModel.bindsThirdLiveData.observe(this, this::onThirdBindsChanged);
        viewModel.accountDestroyEnable.observe(this, this::setAccountCancelVisible);
        viewModel.accountDestroyStatus.observe(this, this::onCancelAccountResult);
        viewModel.shopifyUser.observe(this, this::setAddressVisible);
    }

    /**
     * On success the user info is refreshed so bindsThird and the bind/unbind labels catch up; on
     * failure the server message becomes the dialog content, and the content is hidden when that
     * message is empty.
     */
    public final void onUnbindResult(BaseResponse baseResponse) {
        if (baseResponse.isSuccess()) {
            viewModel.refreshUserInfo();
            ToastUtils.showShort(StringUtils.getString(R.string.me_account_unbind_successfully));
        } else {
            showErrorDialog(StringUtils.getString(R.string.me_account_unbind_failed), baseResponse.getMessage());
        }
    }

    /**
     * Same pattern as onUnbindResult for the bind request started by bindThirdParty or by a
     * third-party login result in onActivityResult.
     */
    public final void onBindResult(BaseResponse baseResponse) {
        if (baseResponse.isSuccess()) {
            viewModel.refreshUserInfo();
            ToastUtils.showShort(StringUtils.getString(R.string.me_account_bound_successfully));
        } else {
            showErrorDialog(StringUtils.getString(R.string.me_account_bind_failed), baseResponse.getMessage());
        }
    }

    /**
     * Set only by uploadAvatar, so the points toast follows an avatar upload the user started. It
     * is cleared before the toast, so one upload gives at most one toast.
     */
    public boolean isNeedPopView = false;
    /**
     * initBody reloads the avatar and cached user info whatever the outcome; the points toast is
     * tried only when the update reports true, and a false (the profile fetch of a user without
     * an avatar) leaves the upload waiting for its own result.
     */
    public final void onIconUploadResult(Boolean aBoolean) {
        initBody();
        if (isNeedPopView && Boolean.TRUE.equals(aBoolean)) {
            isNeedPopView = false;
            showIntegrationTaskToast(1);
        }
    }

    /**
     * The name popup is dismissed on both outcomes; the points toast is tried only when the update
     * reports true.
     */
    public final void onNicknameResult(Boolean aBoolean) {
        dismissNamePopup();
        if (aBoolean) {
            showIntegrationTaskToast(2);
        }
    }

    /**
     * External accounts and users who already have a password get "change password"; everyone else
     * gets "set password". onClick makes the same choice when the row is tapped.
     */
    public final void onUserInfoChanged(UserInfoResponse userInfoResponse) {
        binding.tvName.setText(userInfoResponse.getName());
        if (AppConfig.INSTANCE.isExternalAccount() || userInfoResponse.isHasPassword()) {
            binding.tvPassword.setText(R.string.me_profile_change_pwd);
        } else {
            binding.tvPassword.setText(R.string.device_user_signup_set_password);
        }
        binding.tvBirthday.setText(userInfoResponse.getBirthday());
    }

    /**
     * A null value leaves all three labels as they were. Otherwise each label reads "unbind" when
     * that provider is bound and "bind" when it is not.
     */
    public final void onThirdBindsChanged(UserInfoResponse.BindsThird bindsThird) {
        if (bindsThird != null) {
            binding.tvBindFacebook.setText(
                    bindsThird.isFacebook() ? R.string.me_third_account_unbind : R.string.me_third_account_bind
            );
            binding.tvBindGoogle.setText(
                    bindsThird.isGoogle() ? R.string.me_third_account_unbind : R.string.me_third_account_bind
            );
            binding.tvBindWechat.setText(
                    bindsThird.isWechat() ? R.string.me_third_account_unbind : R.string.me_third_account_bind
            );
        }
    }

    public final void setAccountCancelVisible(Boolean aBoolean) {
        if (aBoolean) {
            binding.rlAccountCancellation.setVisibility(View.VISIBLE);
        } else {
            binding.rlAccountCancellation.setVisibility(View.GONE);
        }
    }

    /**
     * postIdle ends the loading state that onConfirmDelete started. A successful deletion shows a
     * toast and then logs out; a failure shows the explanation dialog.
     */
    public final void onCancelAccountResult(Boolean isSuccess) {

        viewModel.postIdle();
        if (isSuccess) {
            TipToast.show(this, getString(R.string.privacy_cancel_account_delete_successful));
            viewModel.logout(this);
        } else {
            showDeleteFailedDialog();
        }
    }

    public final void setAddressVisible(Boolean aBoolean) {
        ViewKt.setVisible(binding.llAddress, aBoolean);
    }

    /**
     * Every tracked tap sends the event "account_management" with a single button_name entry, for
     * example "log_out" or "nickname".
     */
    private void trackButtonClick(String button_name) {
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("button_name", button_name);
        EFEventTrackManager.Companion.getInstance().trackEvent("account_management", trackMap);
    }

    /*********************************************** Click部分 ***************************************************/
    private void onBackClicked(View view) {
        trackButtonClick("back");
        finish();
    }

    /**
     * All rows share this activity as their listener and are told apart by view id in
     * onClick(View).
     */
    private void setupClickListeners() {
        binding.btnLogOut.setOnClickListener(this);
        binding.rlAvator.setOnClickListener(this);
        binding.llModifyName.setOnClickListener(this);
        binding.rlModifyPwd.setOnClickListener(this);
        binding.llBindFacebook.setOnClickListener(this);
        binding.llBindGoogle.setOnClickListener(this);
        binding.llBindWechat.setOnClickListener(this);
        binding.rlBindEmail.setOnClickListener(this);
        binding.rlSelectRegion.setOnClickListener(this);
        binding.rlAccountCancellation.setOnClickListener(this);
        binding.llModifyBirthday.setOnClickListener(this);
        binding.llAddress.setOnClickListener(this);
    }

    /*********************************************** Dialog部分 ***************************************************/
    // 第三方账号的解绑确认框
    public final void showUnbindDialog(String thirdPartyType) {
        if (unbindPopup == null) {
            unbindPopup = new CommonNewPopup(this);
        }
        unbindPopup.getTitleText().setText(getString(R.string.me_account_confim_unbind));
        unbindPopup.getContentText().setText(getString(R.string.me_account_confirm_unbind_content));
        unbindPopup.getConfirmButton().setText(getString(R.string.me_third_account_unbind));
        unbindPopup.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.unbindThirdParty(thirdPartyType);
                unbindPopup.dismiss();
            }
        });
        unbindPopup.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindPopup.dismiss();
            }
        });
        showPopup(unbindPopup, Gravity.CENTER);
    }

    // 需要提醒删除联系方式
    public final void showDeleteContactDialog() {
        if (onlySurePopup == null) {
            onlySurePopup = new CommonNewOnlySurePopup(this);
        }
        onlySurePopup.getTitleText().setText(StringUtils.getString(R.string.me_account_delete_contact));
        onlySurePopup.getContentText().setVisibility(View.GONE);
        onlySurePopup.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlySurePopup.dismiss();
            }
        });
        showPopup(onlySurePopup, Gravity.CENTER);
    }

    // 注销账号弹窗
    public final void showCancelAccountDialog() {
        new ConfirmDialog.CommonDialogBuilder(this)
                .setIcon(R.drawable.ic_common_toast_warn)
                .setTitle(R.string.privacy_cancel_account)
                .setContent(R.string.privacy_cancel_tip)
                .setPositiveButton(R.string.privacy_cancel_account_delete, this::onConfirmDelete)
                .setNegativeButton(R.string.button_cancel, AccountMgtActivity::dismissDialog)
                .setCancelable(true)
                .build().show();
    }

    /**
     * The dialog is dismissed and loading is shown before the request, so onCancelAccountResult
     * must always call postIdle to clear it.
     */
    public final void onConfirmDelete(ConfirmDialog dialog) {
        dialog.dismiss();
        viewModel.postLoading();
        viewModel.requestAccountDestroy();
    }

    public static void dismissDialog(ConfirmDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Shown after a failed deletion; its only button dismisses it.
     */
    public final void showDeleteFailedDialog() {
        new ConfirmDialog.CommonDialogBuilder(this)
                .setTitle(R.string.privacy_cancel_account_delete_failed)
                .setContent(R.string.privacy_cancel_account_delete_failed_illustrate)
                .setPositiveButton(R.string.button_ok, new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(@Nullable ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .build().show();
    }

    /**
     * Reuses unbindPopup. Confirming opens BindEmailActivity with 0, and onResume's
     * refreshUserInfo picks up the new email when the user comes back.
     */
    public final void showEmailNotBoundDialog() {
        if (unbindPopup == null) {
            unbindPopup = new CommonNewPopup(this);
        }
        unbindPopup.getTitleText().setText(getString(R.string.me_email_not_bound));
        unbindPopup.getContentText().setText(getString(R.string.me_email_not_bound_content));
        unbindPopup.getConfirmButton().setText(getString(R.string.button_bind_now));
        unbindPopup.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindEmailActivity.start(AccountMgtActivity.this, 0);
                unbindPopup.dismiss();
            }
        });
        unbindPopup.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindPopup.dismiss();
            }
        });
        showPopup(unbindPopup, Gravity.CENTER);
    }

    //-------------------错误时显示弹窗--------------------
    public final void showErrorDialog(String title, String errorContent) {
        if (onlySurePopup == null) {
            onlySurePopup = new CommonNewOnlySurePopup(this);
        }
        onlySurePopup.getTitleText().setText(title);
        if (TextUtils.isEmpty(errorContent)) {
            onlySurePopup.getContentText().setVisibility(View.GONE);
        } else {
            onlySurePopup.getContentText().setVisibility(View.VISIBLE);
        }
        onlySurePopup.getContentText().setText(errorContent);
        onlySurePopup.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlySurePopup.dismiss();
            }
        });
        showPopup(onlySurePopup, Gravity.CENTER);
    }

    /******************************************** 点入退出部分***********************************************/
    // 区域文本的样式参数
    public final int regionLineStart = 16;
    public final int regionLineEnd = 19;

    //-------------------开始点入时显示积分任务提示--------------------
    public final void showIntegrationTaskToast(int type) {
        LogUtils.d(TAG, "showIntegrationTaskToast: type=" + type);
        if (
                type == 1
        ) {//头像条目
            if (integralItems == null || integralItems.isEmpty()) {
                return;
            }
            for (IntegralItemBean itemBean : integralItems) {
                // A null or empty tag is skipped before the comparison, so items without a tag
                // never match.
                if (TextUtils.isEmpty(itemBean.getItemTag()) || !Objects.equals(itemBean.getItemTag(), "ACCOUNT_ICON")) {
                    continue;
                }
                // This is set before the itemTip check, so onDestroy still sends its event when
                // the toast was already shown earlier.
                integralTaskType = 1;
                if (Boolean.TRUE.equals(itemBean.isItemTip())) {
                    break;
                }
                itemBean.setItemTip(true);
                ToastUtil.INSTANCE.setGravity(Gravity.CENTER, 0, 0);
                ToastUtil.INSTANCE.showWithIcon(StringUtils.getString(R.string.point_earn_toast) + ": " + itemBean.getItemDesc(), R.drawable.icon_integration_gold_34);
                break;
            }
        } else if (type == 2) {//昵称
            // Same search as the avatar branch, here for the nickname task.
            if (integralItems == null || integralItems.isEmpty()) {
                return;
            }
            for (IntegralItemBean itemBean : integralItems) {
                if (TextUtils.isEmpty(itemBean.getItemTag()) || !Objects.equals(itemBean.getItemTag(), "ACCOUNT_NICKNAME")) {
                    continue;
                }
                integralTaskType = 2;
                if (Boolean.TRUE.equals(itemBean.isItemTip())) {
                    break;
                }
                itemBean.setItemTip(true);
                ToastUtil.INSTANCE.setGravity(Gravity.CENTER, 0, 0);
                ToastUtil.INSTANCE.showWithIcon(StringUtils.getString(R.string.point_earn_toast) + ": " + itemBean.getItemDesc(), R.drawable.icon_integration_gold_34);
                break;
            }
        }
    }

    /**
     * Confirming hands logout to the view model with this activity, and both buttons end with the
     * same popup call.
     */
    public final void showLogoutDialog() {
        if (logoutPopup == null) {
            logoutPopup = new CommonNewPopup(this);
        }
        logoutPopup.getTitleText().setText(getString(R.string.me_profile_logout));
        logoutPopup.getContentText().setText(getString(R.string.me_profile_logout_want));
        logoutPopup.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.logout(AccountMgtActivity.this);
                logoutPopup.dismiss();
            }
        });
        logoutPopup.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutPopup.dismiss();
            }
        });
        showPopup(logoutPopup, Gravity.CENTER);
    }

    //-------------------昵称修改弹窗-----------------------
    public final void showNameModifyDialog() {
        if (namePopup == null) {
            namePopup = new NameEditPopup(this);
        }
        namePopup.setTitle(getString(R.string.me_profile_name_modify));
        String name = SpUtils.getInstance().getString("name");
        namePopup.setEditText(name);
        namePopup.setOnCheckListener(newName -> onNameChecked(name, newName));
        namePopup.show();
    }

    /**
     * An unchanged name, including null against null under TextUtils.equals, just closes the popup
     * with no request; any other value goes to updateName, whose result lands in onNicknameResult.
     */
    public final void onNameChecked(String oldName, String newName) {
        if (TextUtils.equals(oldName, newName)) {
            namePopup.dismiss();
        } else {
            viewModel.updateName(newName);
        }
    }

    /**
     * An empty "profile_photo_bytes" value shows the default avatar drawable. Otherwise the stored
     * value goes to Glide as the image source, and the same drawable is also passed to the Glide
     * chain.
     */
    public final void loadAvatar() {
        String data = SpUtils.getInstance().getString("profile_photo_bytes");
        if (TextUtils.isEmpty(data)) {
            binding.ivAvatar.setImageResource(R.drawable.icon_avator);
        } else {
            Glide.with(this)
                    .applyDefaultRequestOptions(ImageOptions.defaultOptions()).load(data)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_avator)
                    .into(binding.ivAvatar);

        }
    }
    //--------------------选择相册获取头像---------------------------

    public final void openGalleryPicker() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).isCompress(true).isWeChatStyle(true).isEnableCrop(true).circleDimmedLayer(true).showCropFrame(false).scaleEnabled(true).showCropGrid(false).rotateEnabled(false).freeStyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE).setCircleStrokeWidth(SizeUtils.dp2px(2.0F)).selectionMode(PictureConfig.SINGLE).imageEngine(ImageLoader.getInstance()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /*********************************************选择开启相机**********************************************/

    public final void showAvatarPicker() {
        if (pictureSelectPopup == null) {
            pictureSelectPopup = new PictureSelectWayPopup(this);
        }
        pictureSelectPopup.getCameraView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.requestCamera(AccountMgtActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCameraPicker();
                    }

                    @Override
                    public void onEnterSetting() {
                        cameraSettingReturn = true;
                    }
                });
            }
        });
        pictureSelectPopup.getAlbumView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.requestStorage(v.getContext(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openGalleryPicker();
                    }

                    @Override
                    public void onEnterSetting() {
                        gallerySettingReturn = true;
                    }
                });
            }
        });
        showPopup(pictureSelectPopup, Gravity.BOTTOM);
    }

    /**
     * Uses the same compression and circular crop as the gallery path and the same request code
     * PictureConfig.CHOOSE_REQUEST, so onActivityResult handles both alike.
     */
    public final void openCameraPicker() {
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).maxSelectNum(1).isCompress(true).isWeChatStyle(true).isEnableCrop(true).circleDimmedLayer(true).showCropFrame(false).scaleEnabled(true).showCropGrid(false).rotateEnabled(false).freeStyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE).setCircleStrokeWidth(SizeUtils.dp2px(2.0F)).selectionMode(PictureConfig.MULTIPLE).imageEngine(ImageLoader.getInstance()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /*****************************************选择第三方账号******************************************/

    public final void onThirdPartyBindClick(String thirdParty) {

        if (viewModel.hasEmail.getValue()) {
            if(thirdParty.equals("FACEBOOK")){
                if(!viewModel.bindsThirdLiveData.getValue().isGoogle()){
                    showEmailNotBoundDialog();
                }else {
                    showUnbindDialog(thirdParty);
                }

            }else if (thirdParty.equals("GOOGLE")){
                if(viewModel.bindsThirdLiveData.getValue() != null && !viewModel.bindsThirdLiveData.getValue().isFacebook()){
                    showEmailNotBoundDialog();
                }else {
                    showUnbindDialog(thirdParty);
                }
            }else {
                showUnbindDialog(thirdParty);
            }
        } else {
            showUnbindDialog(thirdParty);
        }
    }

    /**
     * Builds the name "icon_<userCode>_<time>.image"; for user code 123 and time text T that gives
     * "icon_123_T.image". The file set in onActivityResult is uploaded with type "ICON". A
     * non-empty URL is preloaded and sent to updateUserIcon with an iconUrl body field, and its
     * result arrives in onIconUploadResult. An empty URL clears loading and shows the
     * network-error toast.
     */
    public final void uploadAvatar() {
        isNeedPopView = true;
        long user_code = UserInfoStore.INSTANCE.getUserCode();
        String timeJilu = TimeUtils.formatForFileName(new Date());
        File fileValue = viewModel.getAvatarFile();
        String fileName = "icon_" + user_code + "_" + timeJilu + "." + "image";
        CosUploader cosUploader = new CosUploader(new CosUploader.Callback() {
            @Override
            public void onResult(@Nullable String imageUrl) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    MultipartBody updateBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("iconUrl", imageUrl).build();
                    ImageLoader.getInstance().preload(AccountMgtActivity.this, imageUrl);
                    viewModel.updateUserIcon(updateBody, imageUrl);
                } else {
                    viewModel.postIdle();
                    ToastUtils.showShort(StringUtils.getString(R.string.device_user_login_err_network_error));
                }
            }
        });
        cosUploader.upload(fileName, fileValue.getAbsolutePath(), "ICON");
    }

    /**
     * Every result goes to ThirdLoginManager first, but a login it returns is bound only when the
     * request code is 2. Region results and picker results are handled separately after that.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == VerifyPwdActivity.REQUEST_CODE || requestCode == VerifyCodeActivity.REQUEST_CODE) && resultCode == RESULT_OK) {
            showCancelAccountDialog();
        }
        ThirdLoginManager.INSTANCE.handleActivityResult(requestCode, resultCode, data, new ThirdLoginManager.LoginCallback() {
            @Override
            public void onLogin(@NonNull LoginRequestBean loginRequestBean) {
                if (requestCode == ThirdLoginManager.GOOGLE_REQUEST_CODE) {
                    viewModel.bindAccount(loginRequestBean);
                }
            }
        });
        if (requestCode == SelectRegionActivity.Companion.getRequestCode()) {
            // 点入数据中心且切换数据中心时
            if (data != null) {
                String countryCode = data.getStringExtra("country_code");
                String dataCenterCode = data.getStringExtra("data_center_code");
                String region = data.getStringExtra("region");
                String dataCenterDomain = data.getStringExtra("data_center_domain");
                String dataCenterDomainBackup = data.getStringExtra("data_center_domain_backup");
                // All five values are written together, so the region, country and data-center
                // keys stay consistent with each other in SpUtils.
                SpUtils.getInstance().put(RegionUtils.KEY_DATA_CENTER_CODE, dataCenterCode);
                SpUtils.getInstance().put("region", region);
                SpUtils.getInstance().put("country_code", countryCode);
                SpUtils.getInstance().put("data_center_domain", dataCenterDomain);
                SpUtils.getInstance().put("data_center_domain_backup", dataCenterDomainBackup);
                TextStyleUtils.applyStyle(binding.tvRegion, regionLineStart, regionLineEnd, region);
            }
        }
        // CHOOSE_REQUEST is the code both pickers pass to forResult; REQUEST_CAMERA gets the same handling.
        if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
            LogUtils.d(TAG, "onActivityResult" + requestCode);
            List<LocalMedia> resultData = PictureSelector.obtainMultipleResult(data);
            LogUtils.d(TAG, "onActivityResult: resultData = " + resultData);
            // The first result must have a cropped or a compressed path; otherwise there is
            // nothing to upload and the method returns early.
            if (resultData == null || resultData.size() == 0 || resultData.get(0) == null || (resultData.get(0).getCutPath() == null && resultData.get(0).getCompressPath() == null)) {
                LogUtils.e(TAG, "onActivityResult: 有空值");
                return;
            }
            File updateFile;
            // The cropped file is preferred, and the compressed one is used only when there is no
            // crop.
            if (resultData.get(0).getCutPath() != null) {
                updateFile = new File(resultData.get(0).getCutPath());
            } else {
                updateFile = new File(resultData.get(0).getCompressPath());
            }
            // uploadAvatar reads this file back from the view model, so it must be set before the
            // upload starts.
            viewModel.setAvatarFile(updateFile);
            uploadAvatar();
            viewModel.postLoading();
            if (pictureSelectPopup != null) {
                pictureSelectPopup.dismiss();
            }
        } else {
            LogUtils.e(TAG, "onActivityResult: default");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnLogOut) {//退出登录
            trackButtonClick("log_out");
            showLogoutDialog();
        } else if (id == R.id.rl_avator) {//头像选择
            trackButtonClick("profile_picture");
            if (NetworkUtils2.isConnected()) {
                showAvatarPicker();
            } else {
                ToastUtils.showLong(getResources().getString(R.string.device_user_signup_get_code_err_no_network));
            }
        } else if (id == R.id.ll_modify_name) {//昵称修改
            trackButtonClick("nickname");
            showNameModifyDialog();
        } else if (id == R.id.rl_modify_pwd) {//密码修改
            trackButtonClick("set_password");
            if (NetworkUtils2.isConnected()) {
                // A non-external user without a password must bind an email before setting one,
                // and SetPwdActivity receives the email row's text. Everyone else goes to
                // ChangePwdActivity.
                if (!(AppConfig.INSTANCE.isExternalAccount() || viewModel.userInfoLiveData.getValue().isHasPassword())) {//是否有密码
                    if (viewModel.hasEmail.getValue()) {
                        showEmailNotBoundDialog();
                    } else {
                        SetPwdActivity.start(this, binding.tvEmail.getText().toString(), true, 0);
                    }
                } else {
                    ChangePwdActivity.start(this);
                }

            } else {
                ToastUtils.showLong(getResources().getString(R.string.device_user_signup_get_code_err_no_network));
            }

        } else if (id == R.id.ll_bind_facebook) {//绑定facebook
            trackButtonClick("facebook");
            thirdPartyType = "FACEBOOK";
            // A bound provider leads to the unbind flow; an unbound one starts the provider's
            // login, whose result is bound in bindThirdParty.
            if (viewModel.bindsThirdLiveData.getValue() != null && viewModel.bindsThirdLiveData.getValue().isFacebook()) {
                onThirdPartyBindClick("FACEBOOK");
            } else {
                bindThirdParty("FACEBOOK");
            }

        } else if (id == R.id.ll_bind_google) {//绑定谷歌
            trackButtonClick("google");
            // If the Google services check fails, the tap stops here, before thirdPartyType is
            // set.
            if (!ThirdLoginManager.INSTANCE.checkGoogleService(this)) {
                return;
            }
            thirdPartyType = "GOOGLE";
            if (viewModel.bindsThirdLiveData.getValue() != null && viewModel.bindsThirdLiveData.getValue().isGoogle()) {
                onThirdPartyBindClick("GOOGLE");
            } else {
                bindThirdParty("GOOGLE");
            }
        } else if (id == R.id.ll_bind_wechat) {//绑定wechat
            trackButtonClick("wechat");
            thirdPartyType = "WECHAT";
            if (viewModel.bindsThirdLiveData.getValue() != null && viewModel.bindsThirdLiveData.getValue().isWechat()) {
                onThirdPartyBindClick("WECHAT");
            } else {
                bindThirdParty("WECHAT");
            }

        } else if (id == R.id.rl_bind_email) {

            // Boolean.TRUE.equals treats a null value like false, so the bound-email branch is
            // taken.
            if (Boolean.TRUE.equals(viewModel.hasEmail.getValue())) {
                BindEmailActivity.start(this, 0);
            } else {
                // A region type of 1 opens the account page through AccountRouter; any other value
                // opens AccountNameActivity.
                if (UserInfoStore.INSTANCE.getRegionType() == 1) {
                    AccountRouter.openAccountPage();
                } else {
                    AccountNameActivity.start(this);
                }
            }
        } else if (id == R.id.rl_account_cancellation) {
            trackButtonClick("delete_account");
            onCancelAccountClick();

        }else if (id == R.id.rl_select_region) {

            SelectRegionActivity.start(this, true);
        } else if (id == R.id.ll_modify_birthday) {

            showBirthdayPicker();
        }else if (id == R.id.ll_address) {
            // The address page URL gets source_from=user_center added as its query.
            DeviceNavigator.openWebPage(AppUrlConfig.getInstance().getAddressUrl() + "?source_from=user_center" ,true ,  getResources().getString(R.string.profile_v601_address_01),true );
        }

    }

    /**
     * External accounts go straight to the confirmation dialog and need no network check. Other
     * accounts need a connection. In the China region they verify by code; elsewhere they must
     * have an email bound and then verify by password.
     */
    public final void onCancelAccountClick() {
        if (AppConfig.INSTANCE.isExternalAccount()) {
            showCancelAccountDialog();
        } else {
            if (NetworkUtils2.isConnected()) {
                if (RegionUtils.isChinaRegion()) {
                    VerifyCodeActivity.start(AccountMgtActivity.this);
                } else {

                    if (viewModel.hasEmail.getValue()) {
                        showDeleteContactDialog();
                    } else {
                        VerifyPwdActivity.start(this);
                    }
                }

            } else {
                ToastUtils.showLong(getResources().getString(R.string.device_user_signup_get_code_err_no_network));
            }
        }
    }

    /**
     * Whatever login the provider returns is sent to bindAccount, and the outcome comes back
     * through onBindResult.
     */
    public final void bindThirdParty(String thirdParty) {
        ThirdLoginManager.INSTANCE.login(thirdParty, this, new ThirdLoginManager.LoginCallback() {
            @Override
            public void onLogin(@NonNull LoginRequestBean loginRequestBean) {
                viewModel.bindAccount(loginRequestBean);
            }
        });
    }

    public final void dismissNamePopup() {
        if (namePopup != null) {
            namePopup.dismiss();
        }
    }

    /**
     * Releases ThirdLoginManager. When the screen was opened with source "0401" and a points task
     * matched, a PageJumpEvent carrying that source is sent on the way out.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ThirdLoginManager.INSTANCE.release();
        if (TextUtils.equals(fromSource, "0401")
                && (integralTaskType == 1 || integralTaskType == 2)) {
            EventBus.getDefault().postSticky(new PageJumpEvent(fromSource));
        }
    }

    /**
     * Runs on the main thread as the annotation's ThreadMode.MAIN states, and logs out through the
     * view model when a LogoutEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogoutEvent event) {
        viewModel.logout(this);
    }

    /**
     * Ends the page timing that onResume starts, so each visible stretch of "account_management"
     * is tracked as one pair.
     */
    @Override
    public void onPause() {
        super.onPause();
        EFEventTrackManager.Companion.getInstance().trackPageEnd("account_management");
    }

    /**
     * The settings-return flags are cleared right after their recheck, so each trip to settings is
     * checked once. User info is refreshed on every resume, so changes made in child screens show
     * up here. The region label is restyled from SpUtils.
     */
    @Override
    public void onResume() {
        super.onResume();
        EFEventTrackManager.Companion.getInstance().trackPageStart("account_management", null);
        if (gallerySettingReturn) {
            PermissionHelper.checkStorageAfterSetting(this, this::showAvatarPicker);
            gallerySettingReturn = false;
        }
        if (cameraSettingReturn) {
            PermissionHelper.checkCameraAfterSetting(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    openCameraPicker();
                }
            });
            cameraSettingReturn = false;
        }
        viewModel.refreshUserInfo();
        String region = SpUtils.getInstance().getString("region");
        TextStyleUtils.applyStyle(binding.tvRegion, regionLineStart, regionLineEnd, region);
    }

    /**
     * Observers are registered first. When no "sourceList" extra is given, the points list is
     * built from the "iconPoints" and "namePoints" strings, skipping empty ones. For example,
     * iconPoints "5" with no namePoints gives a single ACCOUNT_ICON item. The cached profile is
     * then shown, a refresh is requested, and deletion and address availability are checked.
     */
    @Override
    public void initData() {
        super.initData();
        bindViewModelObservers();
        Intent intent = getIntent();
        integralItems = intent.getParcelableArrayListExtra("sourceList");
        fromSource = intent.getStringExtra("from");
        String iconPoints = intent.getStringExtra("iconPoints");
        String namePoints = intent.getStringExtra("namePoints");
        if (integralItems == null) {
            integralItems = new ArrayList<>();
            if (!TextUtils.isEmpty(iconPoints)) {
                integralItems.add(createIntegralItem("ACCOUNT_ICON", iconPoints));
            }
            if (!TextUtils.isEmpty(namePoints)) {
                integralItems.add(createIntegralItem("ACCOUNT_NICKNAME", namePoints));
            }
        }
        initBody();
        viewModel.refreshUserInfo();
        viewModel.checkAccountDestroyEnable();
        if (RegionUtils.isChinaRegion()) {
            ThirdLoginManager.INSTANCE.init(AppContext.getContext(), 1);
        }
        viewModel.checkShopifyAddress();
    }

    /**
     * The region rules run first. The account-type rules run after them and can hide rows again:
     * external accounts lose all bindings and cancellation, and restricted accounts lose bindings
     * and region.
     */
    @Override
    public void initView() {
        binding.toolbar.setTitleRes(R.string.me_account_mgt).showBack().setOnBackListener(this::onBackClicked);
        TextStyleUtils.applyStyle(binding.toolbar.getTvTitle(), 14, 19, "");
        if (RegionUtils.isChinaRegion()) {
            binding.tvAccountLabel.setText(R.string.me_profile_phone);
            binding.llBindFacebook.setVisibility(View.GONE);
            binding.llBindGoogle.setVisibility(View.GONE);
            binding.llBindWechat.setVisibility(View.VISIBLE);
            binding.rlSelectRegion.setVisibility(View.GONE);
        } else {
            binding.tvAccountLabel.setText(R.string.device_user_login_username_email);
            if (ThirdLoginManager.INSTANCE.isFacebookEnabled()) {
                binding.llBindFacebook.setVisibility(View.VISIBLE);
            } else {
                binding.llBindFacebook.setVisibility(View.GONE);
            }
            binding.llBindGoogle.setVisibility(View.VISIBLE);
            binding.llBindWechat.setVisibility(View.GONE);
        }
        if (AppConfig.INSTANCE.isExternalAccount()) {
            binding.llBindWechat.setVisibility(View.GONE);
            binding.llBindFacebook.setVisibility(View.GONE);
            binding.llBindGoogle.setVisibility(View.GONE);
            binding.rlAccountCancellation.setVisibility(View.GONE);
        } else if (AppConfig.INSTANCE.isRestrictedAccount()) {
            binding.llBindFacebook.setVisibility(View.GONE);
            binding.llBindGoogle.setVisibility(View.GONE);
            binding.llBindWechat.setVisibility(View.GONE);
            binding.rlSelectRegion.setVisibility(View.GONE);
        }
        setupClickListeners();
    }

    @Override
    public MineAccountMgtActivityBinding createBinding() {
        return MineAccountMgtActivityBinding.inflate(getLayoutInflater());
    }

    // 从本地缓存的登录信息刷新页面数据
    public final void initBody() {
        loadAvatar();
        String loginInfo = SpUtils.getInstance().getString("login_info");
        UserInfoResponse userInfo;
        try {
            userInfo = GsonUtils.fromJson(loginInfo, UserInfoResponse.class);
        } catch (JsonSyntaxException e) {
            LogUtils.e(TAG, "initBody: " + e.getMessage());
            userInfo = null;
        }
        if (userInfo == null) {
            userInfo = new UserInfoResponse();
            userInfo.setBinds(new UserInfoResponse.BindsThird());
        }
        viewModel.userInfoLiveData.setValue(userInfo);
        viewModel.bindsThirdLiveData.setValue(userInfo.getBinds());
    }

    /**
     * itemTip starts false so that this item's points toast can show once.
     */
    @NonNull
    public static IntegralItemBean createIntegralItem(@NonNull String tag, String desc) {
        IntegralItemBean item = new IntegralItemBean();
        item.setItemTag(tag);
        item.setItemDesc(desc);
        item.setItemTip(false);
        return item;
    }

    /**
     * Starts this screen with the points items and a source tag; both are read back in initData.
     */
    public static void launch(Context context, ArrayList<IntegralItemBean> items,
                              String fromSource) {
        Intent intent = new Intent(context, AccountMgtActivity.class);
        intent.putParcelableArrayListExtra("sourceList", items);
        intent.putExtra("from", fromSource);
        context.startActivity(intent);
    }

    //--------------------------------------------出生日期选择---------------------------------------------
    public final void showBirthdayPicker() {
        final String LOG_TAG = TAG;
        Calendar calendar = Calendar.getInstance();
        String format = DatePatterns.getDatePattern(1);
        int indexM = format.indexOf("MM");
        int indexD = format.indexOf("dd");
        int layoutDate;
        if (format.startsWith("yyyy")) {
            layoutDate = indexM < indexD
                    ? R.layout.mine_profile_dialog_chose_date_yyyymmdd
                    : R.layout.mine_profile_dialog_chose_date_yyyyddmm;
        } else {
            layoutDate = indexM < indexD
                    ? R.layout.mine_profile_dialog_chose_date_mmddyyyy
                    : R.layout.mine_profile_dialog_chose_date_ddmmyyyy;
        }

        // The toolbar listeners are created inside the layout callback, before the picker object
        // exists. They read it through this holder, which is filled just before the picker is
        // shown; a null value makes their clicks do nothing.
        AtomicReference<BasePickerView> pickerBox = new AtomicReference<>();

        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date == null) {
                    LogUtils.e(LOG_TAG, "onTimeSelect: date=null");
                    return;
                }
                // Calendar.MONTH counts from zero, hence the +1: a date in May gives 4, and 5 is
                // formatted. The text uses the same pattern that chose the layout.
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                String birthday = TimeUtils.formatDate(
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH) + 1,
                        c.get(Calendar.DAY_OF_MONTH),
                        DatePatterns.getDatePattern(1)
                );
                viewModel.setBirthday(birthday);
            }
        });
        pickerBuilder.setLayoutRes(layoutDate, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View customView) {
                EcoToolbar choseDateToolbar = customView.findViewById(R.id.choseDateToolbar);
                if (choseDateToolbar != null) {
                    choseDateToolbar.setTitle(getString(R.string.profile_v601_birthday));
                    choseDateToolbar.setLeftIcon(R.drawable.ic_me_picker_toolbar_back);
                    choseDateToolbar.setRightIcon(R.drawable.ic_me_picker_toolbar_confirm);
                    choseDateToolbar.setOnLeftIconClickListener(new EcoToolbar.OnIconClickListener() {
                        @Override
                        public void onClick(View back) {
                            BasePickerView picker = pickerBox.get();
                            if (picker != null) {
                                picker.dismiss();
                            }
                        }
                    });
                    choseDateToolbar.setOnRightIconClickListener(new EcoToolbar.OnIconClickListener() {
                        @Override
                        public void onClick(View confirm) {
                            TimePickerView picker = (TimePickerView) pickerBox.get();
                            if (picker != null) {
                                picker.returnData();
                                picker.dismiss();
                            }
                        }
                    });
                }
            }
        });
        pickerBuilder.isDialog(true);
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.setLabel("", "", "", "", "", "");
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setDate(calendar);
        pickerBuilder.setTextColorCenter(ColorUtils.getColor(R.color.color_578CFF));
        pickerBuilder.setBgColor(0);
        pickerBuilder.setDividerColor(0);
        pickerBuilder.setOutSideColor(0);
        pickerBuilder.setOutSideCancelable(false);
        pickerBuilder.setItemVisibleCount(5);
        pickerBuilder.isCyclic(false);
        pickerBuilder.setLineSpacingMultiplier(2f);
        pickerBuilder.setOutSideCancelable(true);

        BasePickerView pvTime = pickerBuilder.build();
        // Places the dialog at the bottom at full width with no side margins, and uses the
        // bottom-dialog animation; without a window, all of this is skipped.
        Window window = pvTime.getDialog().getWindow();
        if (window != null) {
            window.getAttributes().gravity = Gravity.BOTTOM;
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            View dialogView = pvTime.getDialogContainerLayout();
            if (dialogView != null) {
                android.widget.FrameLayout.LayoutParams params =
                        (android.widget.FrameLayout.LayoutParams) dialogView.getLayoutParams();
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
            window.setWindowAnimations(R.style.BottomDialogAnim);
        }

        // The dismiss listener only logs; a picked date reaches the view model only through the
        // time-select callback.
        pvTime.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                LogUtils.d(TAG, "onDismiss: " + o);
            }
        });

        // The holder is filled before the picker is shown, so the toolbar icons can find it from
        // the first tap.
        pickerBox.set(pvTime);
        pvTime.show();
    }

}
