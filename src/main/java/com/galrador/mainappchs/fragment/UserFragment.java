/*
 * Shows the signed-in user's profile and a settings menu, and handles logout. onCreateView binds
 * the views and builds the menu list and adapter in initData, then attaches them in initView.
 * onStart and initData fetch the profile through getUserInfo, which fills the name, phone and
 * avatar. Menu rows open other screens by their type, and the avatar opens the account screen
 * unless SP_LOGIN_B is set. The logout button asks for confirmation, then clears stored login
 * state and opens LoginActivity, with JPush alias removal queued through mHandler.
 */
package com.galrador.mainappchs.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.activity.AboutActivity;
import com.galrador.mainappchs.activity.FeedBackActivity;
import com.galrador.mainappchs.activity.LanguageActivity;
import com.galrador.mainappchs.activity.LoginActivity;
import com.galrador.mainappchs.activity.MyAcountActivity;
import com.galrador.mainappchs.activity.NotifycationActivity;
import com.galrador.mainappchs.activity.PermissionActivity;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.appcation.GlideApp;
import com.galrador.mainappchs.bean.LanguageType;
import com.galrador.mainappchs.bean.UserFuctionBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.callback.RootEcoStringCallback;
import com.galrador.mainappchs.global.UserFuctionType;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.AppMarketUtils;
import com.galrador.mainappchs.view.DialogManager;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.lzy.okgo.model.Response;
import com.orhanobut.dialogplus.DialogPlus;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Set;

public class UserFragment extends SimpleImmersionFragment {
    private static final String TAG = UserFragment.class.getCanonicalName();
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_user_Name)
    TextView tvUserName;
    @BindView(R.id.tv_userEmail)
    TextView tvUserEmail;
    @BindView(R.id.rv_userSetting)
    RecyclerView rvUserSetting;
    @BindView(R.id.bt_logout)
    Button btLogout;
    /**
     * Root view inflated in onCreateView.
     */
    private View view;
    private UserFuctionAdapter userFuctionAdapter;
    /**
     * Menu entries built once in initData; the adapter and its click handler both read this same
     * list.
     */
    private ArrayList<UserFuctionBean> userFuctionBeanList;
    /**
     * Rebuilt on every logout tap, so each confirmation is a new dialog.
     */
    private DialogPlus logout_dialog;

    /**
     * Receives the two messages queued during logout and handles both the same way; sendMessage
     * only queues them, so the alias deletion runs later, not at the point of sending.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                case 9987:
                    Log.d(TAG, "Set alias in handler.");
                    // The account is read from SP_LOGIN_ACCOUNT; empty or non-numeric text leaves
                    // it at 0, so "12345" gives 12345 and "abc" gives 0.
                    String app_add = SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT");
                    int account = 0;
                    if (!TextUtils.isEmpty(app_add)) {
                        try {
                            account = Integer.valueOf(SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT"));
                        } catch (Exception e) {

                        }

                    }

                    // Passes the parsed number as JPush's int argument, with the application
                    // context so the call does not depend on this fragment.
                    JPushInterface.deleteAlias(BaseApplication.getInstance(), account);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
        }

    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.bind(this, view);
        // initData must run before initView, which attaches the adapter that initData creates.
        initData();
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches the profile each time the fragment starts, so changes made on other screens
        // show on return.
        getUserInfo();
    }

    private void initData() {
        userFuctionBeanList = new ArrayList<UserFuctionBean>();
        userFuctionBeanList.add(new UserFuctionBean(UserFuctionType.FEEDBACK, getString(R.string.feedback), R.drawable.question_mark));
        // The permissions entry is added only when SP_HAS_PERMISSIONS is true; the menu order is
        // feedback, then permissions if present, notifications and about.
        boolean hasPermission = SPUtils.getInstance().getBoolean("SP_HAS_PERMISSIONS");
        if (hasPermission)
            userFuctionBeanList.add(new UserFuctionBean(UserFuctionType.PERMISSIONS, getString(R.string.permissions), R.drawable.permission));
        userFuctionBeanList.add(new UserFuctionBean(UserFuctionType.NOTIFICATIONS, getString(R.string.notifications), R.drawable.notification));
        userFuctionBeanList.add(new UserFuctionBean(UserFuctionType.ABOUT, getString(R.string.about), R.drawable.about));
        userFuctionAdapter = new UserFuctionAdapter(R.layout.layout_user_items);
        userFuctionAdapter.setNewData(userFuctionBeanList);

        userFuctionAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch goes by the entry's type, not its position, so the optional permissions
                // row shifting later rows does not change what they open.
                switch (userFuctionBeanList.get(position).getType()) {
                    case FEEDBACK:
                        ActivityUtils.startActivity(FeedBackActivity.class);
                        break;
                    case PERMISSIONS:
                        ActivityUtils.startActivity(PermissionActivity.class);
                        break;
                    case LANGUAGE:
                        ActivityUtils.startActivity(LanguageActivity.class);
                        break;
                    case NOTIFICATIONS:
                        ActivityUtils.startActivity(NotifycationActivity.class);
                        break;
                    case RATE:
                        AppMarketUtils.gotoGooglePlay();
                        break;
                    case ABOUT:
                        ActivityUtils.startActivity(AboutActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });

        getUserInfo();
    }

    private void getUserInfo() {
        OkhttpManager.getInstance(getContext()).getUserInfo(new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(TAG, "getUserInfo", response.body().toString());
                try {
                    // Success is judged by the body text containing "success"; a missing "data"
                    // field ends the method with the views unchanged.
                    if (response.body().toString().contains("success")) {
                        if (JSON.parseObject(response.body().toString()).getString("data") == null) {
                            return;
                        }
                        String data = JSON.parseObject(response.body().toString()).getString("data");
                        LogUtils.d(TAG, "getUserInfo", data.toString());
                        String name = "";
                        String email = "";
                        String phone = "";
                        // Each field is parsed only when its key appears in the data text;
                        // otherwise it stays an empty string.
                        if (data.contains("name")) {
                            name = JSON.parseObject(data.toString()).getString("name");
                        }
                        if (data.contains("email")) {
                            email = JSON.parseObject(data.toString()).getString("email");
                        }
                        if (data.contains("phone")) {
                            phone = JSON.parseObject(data.toString()).getString("phone");
                        }

                        /**
                         * 更新用戶头像
                         */

                        String userImage = "";
                        // Reads "icon" from data as a JSON object; if data is not an object the
                        // exception is caught and no view changes.
                        userImage = JSON.parseObject(response.body().toString()).getJSONObject("data").getString("icon");

                        // The reply can arrive after detach, when views and getActivity must not
                        // be touched.
                        if (!isAdded()){
                            return;
                        }
                        // The email view receives the phone value; the parsed email is not
                        // displayed.
                        tvUserEmail.setText(phone);

                        tvUserName.setText(name);

                        if (SPUtils.getInstance().getBoolean("SP_LOGIN_B")) {
                            // Memory and disk caching are both skipped, so each load fetches the
                            // icon again and a changed picture at the same URL shows up; the
                            // circle crop matches the default avatar from initView.
                            Glide.with(getActivity()).asBitmap().load(userImage).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivUserIcon);

                        } else {
                            Glide.with(getActivity()).asBitmap().load(userImage).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivUserIcon);
                        }
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * 管理用戶设置功能的适配器
     */

    private class UserFuctionAdapter extends BaseQuickAdapter<UserFuctionBean, BaseViewHolder> {

        /**
         * No initial data; the list arrives later through setNewData in initData.
         */
        public UserFuctionAdapter(int layoutResId) {
            super(layoutResId, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserFuctionBean item) {
            helper.setText(R.id.tv_item_userfuction, item.getTitle());
            ImageView imageView = helper.getView(R.id.iv_item_leftIcon);
            // The menu icon is a drawable resource loaded through GlideApp into the left image.
            GlideApp.with(getContext()).load(getResources().getDrawable(item.getImageResouces())).into(imageView);
            ImageView ivUnRead = helper.getView(R.id.iv_item_unread_status);
            // The unread dot is set only on the feedback row: shown when SP_HAS_SERVICES_ORDER is
            // 1 and hidden for any other value.
            if (item.getType() == UserFuctionType.FEEDBACK) {
                boolean hasOrder = SPUtils.getInstance().getInt("SP_HAS_SERVICES_ORDER") == 1;
                if (hasOrder) {
                    ivUnRead.setVisibility(View.VISIBLE);
                } else {
                    ivUnRead.setVisibility(View.GONE);
                }
            }
            TextView tvVersionCode = helper.getView(R.id.tv_item_versioncode);
            // The right-hand text is made visible only on the about row, showing the app version
            // name, and the language row, showing the current language label; other rows keep the
            // layout's setting.
            if (item.getType() == UserFuctionType.ABOUT) {
                tvVersionCode.setVisibility(View.VISIBLE);
                String versionCode = AppUtils.getAppVersionName();
                tvVersionCode.setText(versionCode);
            } else if (item.getType() == UserFuctionType.LANGUAGE) {
                tvVersionCode.setVisibility(View.VISIBLE);
                tvVersionCode.setText(switchLanguage());
            }
        }
    }


    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvUserSetting.setLayoutManager(layoutManager);
        rvUserSetting.setAdapter(userFuctionAdapter);

        // A circle-cropped default avatar is shown until getUserInfo loads the user's own icon.
        Glide.with(getActivity()).load(R.drawable.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivUserIcon);

    }

    @Override
    public void initImmersionBar() {
        // ImmersionBar hook: dark status bar icons for this screen.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @OnClick({R.id.bt_logout, R.id.iv_user_icon})
    public void onViewClicked(View view) {
        // Logout builds a fresh confirmation dialog before showing it; tapping the avatar opens
        // the account screen only when SP_LOGIN_B is false.
        switch (view.getId()) {
            case R.id.bt_logout:
                initLogoutDialog();
                logout_dialog.show();
                break;
            case R.id.iv_user_icon:
                if (SPUtils.getInstance().getBoolean("SP_LOGIN_B")) {
                    return;
                }
                ActivityUtils.startActivity(MyAcountActivity.class);
                break;
        }
    }

    private void initLogoutDialog() {
        // The yes button is looked up by id inside the DialogPlus returned by DialogManager.
        logout_dialog = DialogManager.getInstance(getContext()).createConfirmDialog(getContext(), getString(R.string.confirm), getString(R.string.logout_accout));
        Button bt_yes = (Button) logout_dialog.findViewById(R.id.bt_cdialog_yes);
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order on confirm is dismiss, queue message 1001, clear all MMKV data, ask
                // the server to delete the alias, queue 9987, clear the token and login flag, open
                // LoginActivity and finish the host activity.
                logout_dialog.dismiss();

                // J-PUSH用戶下線
                mHandler.sendMessage(mHandler.obtainMessage(1001, ""));

                MMKV.defaultMMKV().clearAll();

                // The server call is asynchronous and its reply is only logged, so logout
                // continues without waiting for it.
                OkhttpManager.getInstance(getContext()).deleteAlias(SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT"), new RootEcoStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "deleteAlias", response.body().toString());
                    }
                });

                mHandler.sendMessage(mHandler.obtainMessage(9987, ""));

                // Only the token and login flag are reset here; SP_LOGIN_ACCOUNT is not touched by
                // these calls, and the queued handler messages read it.
                SPUtils.getInstance().put("SP_LOGIN_TOKEN", "");
                SPUtils.getInstance().put("SP_LOGIN_B", false);

                ActivityUtils.startActivity(LoginActivity.class);
                // The login screen is started before the host activity finishes, so the user lands
                // there rather than on the previous task.
                getActivity().finish();
            }
        });
    }


    /**
     * 切换对应的语言
     */
    private String switchLanguage() {
        // The stored language code is compared with each LanguageType, and any value that matches
        // none of them gets the follow-system label.
        String language = SPUtils.getInstance().getString("SP_LANGUAGE");
        if (language.equals(LanguageType.CHINESE.getLanguage())) {
            return (getString(R.string.chinse));
        } else if (language.equals(LanguageType.JAPANSESE.getLanguage())) {
            return (getString(R.string.japanese));
        } else if (language.equals(LanguageType.ENGLISH.getLanguage())) {
            return (getString(R.string.english));
        } else if (language.equals(LanguageType.KOREAN.getLanguage())) {
            return (getString(R.string.korean));
        } else {
            return getString(R.string.language_flow_system);
        }
    }
}
