/*
 * Runs the account screen, which shows the signed-in user's name, avatar, country, phone and
 * address as loaded from the server, with a row or view to edit each one. Each time the screen
 * starts, getUserInfo fetches the profile through OkhttpManager and fills the labels. Edits go out
 * through EditUserInfo or the avatar upload in onActivityResult, and each of those ends by calling
 * getUserInfo again, so the labels come back from the server and not from what was typed.
 * Password, address and name edits are handed to SetUserInfoActivity with a "type" extra. Country
 * and phone are edited on this screen, with the country picker and a shared edit dialog. Fields
 * marked @BindView are filled by ButterKnife inside setContentView, so they can only be used after
 * that call.
 */
package com.galrador.mainappchs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.engine.GlideEngine;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.view.DialogManager;
import com.gyf.immersionbar.ImmersionBar;
import com.hbb20.CountryCodePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.util.List;

public class MyAcountActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyAcountActivity.class.getCanonicalName();
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.iv_accout_icon)
    ImageView ivAccoutIcon;
    @BindView(R.id.tv_accout_name)
    TextView tvAccoutName;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;

    /**
     * Each row holds the same item layout, so its icon, title and extra text share the ids
     * iv_ma_icon, tv_ma_tittle and tv_extend_str in every row and must be looked up inside that
     * row.
     */
    private RelativeLayout rl_ma_password, rl_ma_country, rl_ma_address, rl_ma_mobilephone;
    private ImageView  ivAddress, ivPassword, ivMobilePhone;
    private TextView tv_extendAddress,tvAddress, tvPassword, tv_extendPhone, tvMobilePhone;
    private ImageView ivCountry;
    private TextView tvCountry, tv_extendCountry;
    /**
     * Holds the most recent edit dialog. initsimpleDialogConfig replaces it on every call, and
     * EditUserInfo reads it to close it. It stays null until the first edit dialog is built.
     */
    private DialogPlus etNameDialog;

    /**
     * These stay null until initPasswordDialog has run, and editUserPassword uses them directly,
     * so that call has to come first.
     */
    private DialogPlus passwordDialog;
    private EditText etOldpw, etNewpw, etNewConfirm;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_myaccount);
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        tvTopbartitle.setText(getString(R.string.myaccountTitle));
        // INVISIBLE, unlike GONE, keeps the icon's space in the bar layout.
        ivActionbaradd.setVisibility(View.INVISIBLE);
        rl_ma_password = findViewById(R.id.rl_ma_password);
        rl_ma_country = findViewById(R.id.rl_ma_country);
        rl_ma_address = findViewById(R.id.rl_ma_address);
        rl_ma_mobilephone = findViewById(R.id.rl_ma_mobilephone);
        // The lookups are scoped to the row because the child ids repeat across rows, and an
        // activity-wide findViewById would return only the first match.
        ivPassword = rl_ma_password.findViewById(R.id.iv_ma_icon);
        tvPassword = rl_ma_password.findViewById(R.id.tv_ma_tittle);
        ivCountry = rl_ma_country.findViewById(R.id.iv_ma_icon);
        tv_extendCountry = rl_ma_country.findViewById(R.id.tv_extend_str);
        tvCountry = rl_ma_country.findViewById(R.id.tv_ma_tittle);
        ivAddress = rl_ma_address.findViewById(R.id.iv_ma_icon);
        tv_extendAddress = rl_ma_address.findViewById(R.id.tv_extend_str);
        tvAddress = rl_ma_address.findViewById(R.id.tv_ma_tittle);
        tv_extendPhone = rl_ma_mobilephone.findViewById(R.id.tv_extend_str);
        ivMobilePhone = rl_ma_mobilephone.findViewById(R.id.iv_ma_icon);
        tvMobilePhone = rl_ma_mobilephone.findViewById(R.id.tv_ma_tittle);
        /**
         * Then set the string for them.
         */
        tvPassword.setText(getString(R.string.password));
        tvAddress.setText(getString(R.string.address));
        tvMobilePhone.setText(getString(R.string.mb_user));
        tvCountry.setText(getString(R.string.country));
        Glide.with(this).load(R.drawable.password_user).into(ivPassword);
        Glide.with(this).load(R.drawable.address_user).into(ivAddress);
        Glide.with(this).load(R.drawable.mobile_user).into(ivMobilePhone);
        Glide.with(this).load(R.drawable.country_user).into(ivCountry);
        // All four rows route to onClick below, which branches on the row id.
        rl_ma_country.setOnClickListener(this);
        rl_ma_password.setOnClickListener(this);
        rl_ma_mobilephone.setOnClickListener(this);
        rl_ma_address.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        // Reloads on every start, so a value changed in SetUserInfoActivity shows when the user
        // comes back. The result arrives later through the callback.
        getUserInfo();
        super.onStart();
    }

    /**
     * Builds a centered dialog that can't be cancelled by tapping outside it, and masks the three
     * password fields.
     */
    private void initPasswordDialog() {
        passwordDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_change_pwd))
                .setGravity(Gravity.CENTER)
                .setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setContentWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setCancelable(false)
                .setContentBackgroundResource(R.drawable.shape_item_5dp)
                .setExpanded(false)
                .create();
        etOldpw = (EditText) passwordDialog.findViewById(R.id.et_pw_old);
        etNewpw = (EditText) passwordDialog.findViewById(R.id.et_pw_new);
        etNewConfirm = (EditText) passwordDialog.findViewById(R.id.et_pw_confirm);
        Button bt_cancel_cp = (Button) passwordDialog.findViewById(R.id.bt_cancel_cp);
        Button bt_ok_cp = (Button) passwordDialog.findViewById(R.id.bt_ok_cp);

        etOldpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etNewpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etNewConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Cancel clears all three fields before dismissing, so the next time the dialog opens it
        // starts empty.
        bt_cancel_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNewConfirm.setText("");
                etNewpw.setText("");
                etOldpw.setText("");
                passwordDialog.dismiss();
            }
        });
        // OK opens SetUserInfoActivity with type "password" and passes none of the text typed
        // here.
        bt_ok_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAcountActivity.this,SetUserInfoActivity.class);
                intent.putExtra("type","password");
                startActivity(intent);
            }
        });
    }

    private void getUserInfo() {
        OkhttpManager.getInstance(this).getUserInfo(new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(TAG, "getUserInfo", response.body().toString());
                // Success is a substring test on the raw body, so any body containing "success"
                // passes. Each field below parses the whole body again and reads it from the
                // "data" object, and a missing key gives null, which setText shows as empty.
                if (response.body().toString().contains("success")) {
                    /**
                     * Success, show the basic information.
                     */
                    String name = JSON.parseObject(response.body().toString()).getJSONObject("data").getString("name");
                    String email = JSON.parseObject(response.body().toString()).getJSONObject("data").getString("email");
                    String icon = JSON.parseObject(response.body().toString()).getJSONObject("data").getString("icon");
                    String address = JSON.parseObject(response.body().toString()).getJSONObject("data").getString("address");
                    String country = JSON.parseObject(response.body().toString()).getJSONObject("data").getString("country");
                    String phone = JSON.parseObject(response.body().toString()).getJSONObject("data").getString("phone");
                    tvAccoutName.setText(name);
                    tv_extendCountry.setText(country);
                    tv_extendPhone.setText(phone);
                    tv_extendAddress.setText(address);
                    // Uses the application context so the load isn't tied to this activity. It
                    // skips the memory and disk caches so a newly uploaded avatar behind the same
                    // URL is fetched again, crops the image to a circle, and shows the avatar
                    // drawable until it loads.
                    Glide.with(getApplicationContext()).asBitmap().load(icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).
                            placeholder(R.drawable.avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivAccoutIcon);
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
            case PictureConfig.REQUEST_CAMERA:
                LogUtils.d(TAG, "onActivityResult", requestCode);
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // A null or empty selection uploads nothing.
                if (selectList != null && selectList.size() != 0) {
                    // Only the first item is used, and its compressed path is there because the
                    // picker request sets compress(true).
                    String path = selectList.get(0).getCompressPath();
                    File avatar = new File(path);
                    OkhttpManager.getInstance(getApplicationContext()).editUserInfoIcon(avatar, new EcoStringCallBack() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.d(TAG, "onActivityResult", response.body().toString());
                            // After a successful upload, the profile is reloaded so the avatar
                            // view shows the server's copy.
                            if (response.body().toString().contains("success")) {
                                /**
                                 * Success, then get the userinfo.
                                 */
                                getUserInfo();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            ToastUtils.showShort(getString(R.string.network_error));
                        }
                    });
                }
        }
    }

    @OnClick({R.id.iv_accout_icon, R.id.iv_actionbarback, R.id.tv_accout_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbarback:
                finish();
                break;
            // Name edits go to SetUserInfoActivity with type "name", not to the in-screen edit
            // dialog.
            case R.id.tv_accout_name:
                Intent intent = new Intent(this, SetUserInfoActivity.class);
                intent.putExtra("type", "name");
                startActivity(intent);
                break;

            case R.id.iv_accout_icon:
                // Opens a single-image gallery pick without a camera entry. The image is
                // compressed and cropped under a circular mask with a 2 dp stroke converted to
                // pixels, and the result returns to onActivityResult as CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(false)
                        .maxSelectNum(5)
                        .compress(true)
                        .isWeChatStyle(true)
                        .enableCrop(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .scaleEnabled(true)
                        .showCropGrid(false)
                        .setCircleStrokeWidth(ConvertUtils.dp2px(2))
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is built once before the switch, but only the password and address cases
        // start it.
        Intent intent = new Intent(this, SetUserInfoActivity.class);
        switch (v.getId()) {
            case R.id.rl_ma_country:

                // The listener is set again on each click and replaces the previous one. On a
                // pick, the label is set at once and the same "Name(code)" string is sent, for
                // example "United Kingdom(44)" for code 44.
                ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                    @Override
                    public void onCountrySelected() {
                        tv_extendCountry.setText(ccp.getSelectedCountryName()+"("+ccp.getSelectedCountryCode()+")");
                        EditUserInfo("country", ccp.getSelectedCountryName()+"("+ccp.getSelectedCountryCode()+")");
                    }
                });
                // Nothing is sent until the user picks a country in this dialog.
                ccp.launchCountrySelectionDialog();
                break;
            case R.id.rl_ma_password:
                intent.putExtra("type", "password");
                startActivity(intent);
                break;
            case R.id.rl_ma_address:
                /**
                 * start the activity to change the address.
                 */
                intent.putExtra("type", "address");
                startActivity(intent);
                break;
            case R.id.rl_ma_mobilephone:
                /**
                 * show the dialog to change the mobilephone.
                 */
                initsimpleDialogConfig(R.id.rl_ma_mobilephone);
                break;
        }
    }

    /**
     * Builds a fresh edit dialog on each call and overwrites etNameDialog. The id picks both the
     * title and which key OK saves. Only the address, phone and name ids are handled, so any other
     * id keeps the layout's title and OK does nothing.
     */
    private void initsimpleDialogConfig(int id) {
        etNameDialog = DialogManager.getInstance(this).createEditInfoDialog(this);
        TextView tvTittle = (TextView) etNameDialog.findViewById(R.id.tv_title_etinfo);
        EditText etinfo = (EditText) etNameDialog.findViewById(R.id.et_etinfo);
        Button bt_ok_etinfo = (Button) etNameDialog.findViewById(R.id.bt_ok_etinfo);
        Button bt_cancel_etinfo = (Button) etNameDialog.findViewById(R.id.bt_cancel_etinfo);
        // Cancel only closes the dialog, and nothing is sent.
        bt_cancel_etinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNameDialog.dismiss();
            }
        });
        switch (id) {
            case R.id.rl_ma_address:
                tvTittle.setText(getString(R.string.newaddress));
                break;
            case R.id.rl_ma_mobilephone:
                tvTittle.setText(getString(R.string.newphoneNumber));
                break;
            case R.id.tv_accout_name:
                tvTittle.setText(getString(R.string.newname));
                break;
        }
        bt_ok_etinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "setOnClickListener");
                switch (id) {
                    case R.id.rl_ma_address:
                        // Empty address text is ignored without a message, and the dialog stays
                        // open.
                        if (!TextUtils.isEmpty(etinfo.getText().toString())) {
                            LogUtils.d(TAG, "setOnClickListener", "rl_ma_address");
                            EditUserInfo("address", etinfo.getText().toString());
                            etNameDialog.dismiss();
                        }
                        break;
                    case R.id.rl_ma_mobilephone:
                        // An empty phone and one that fails RegexUtils.isMobileExact each show
                        // their own toast and keep the dialog open, so only a matching number is
                        // sent.
                        if (!TextUtils.isEmpty(etinfo.getText().toString())) {
                            if (RegexUtils.isMobileExact(etinfo.getText().toString())) {
                                LogUtils.d(TAG, "setOnClickListener", "rl_ma_mobilephone");
                                EditUserInfo("phone", etinfo.getText().toString());
                                etNameDialog.dismiss();
                            } else {
                                ToastUtils.showShort(getString(R.string.phoneillegal));
                            }
                        } else {
                            ToastUtils.showShort(getString(R.string.phone_must_input));
                        }
                        break;
                    case R.id.tv_accout_name:
                        // Same rule as the address case: empty text is dropped without a message.
                        if (!TextUtils.isEmpty(etinfo.getText().toString())) {
                            LogUtils.d(TAG, "setOnClickListener", "tv_accout_name");
                            EditUserInfo("name", etinfo.getText().toString());
                            etNameDialog.dismiss();
                        }
                        break;
                }

            }
        });
        // Shown only after both buttons are wired, so a click can't arrive before its listener is
        // set.
        etNameDialog.show();
    }

    /**
     * Reads "code" and "message" from the body. A code of 0 is success, and any other code shows
     * the server's message and leaves the dialog open with the typed text.
     */
    private void editUserPassword(String oldpassword, String password) {
        OkhttpManager.getInstance(this).editUserInfoPassword(oldpassword, password, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(TAG, response.body().toString());
                int code = JSONObject.parseObject(response.body().toString()).getInteger("code");
                String message = JSONObject.parseObject(response.body().toString()).getString("message");
                if (code != 0) {
                    ToastUtils.showShort(message);
                } else {
                    // On success, the fields are cleared and the dialog closed so it reopens
                    // empty, and the profile is reloaded.
                    ToastUtils.showShort(getString(R.string.password_edit_success));
                    getUserInfo();
                    etNewConfirm.setText("");
                    etNewpw.setText("");
                    etOldpw.setText("");
                    passwordDialog.dismiss();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure also closes the dialog and clears the fields, so the user has
                // to type everything again.
                passwordDialog.dismiss();
                etNewConfirm.setText("");
                etNewpw.setText("");
                etOldpw.setText("");
                ToastUtils.showShort(getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Sends one key/value pair to the server. On any success response the edit dialog closes, even
     * if the body reports a failure. The info is reloaded afterwards either way, so the screen
     * drops any value the server did not save.
     */
    private void EditUserInfo(String key, String value) {
        OkhttpManager.getInstance(this).editUserInfo(key, value, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                // etNameDialog is null when a country edit comes before any edit dialog has been
                // built, so the check avoids dismissing nothing.
                if (etNameDialog != null)
                    etNameDialog.dismiss();
                LogUtils.d(TAG, response.body().toString());
                // Saved or not, the info is reloaded so the screen shows what the server holds.
                getUserInfo();
            }

            @Override
            public void onError(Response<String> response) {
                // Reloading after a failure replaces a country label that was set locally with the
                // server's value.
                ToastUtils.showShort(getString(R.string.network_error));
                getUserInfo();
            }
        });
    }

}
