/*
 * The views of mine_account_mgt_activity (AccountMgtActivity): the profile rows (avatar, nickname,
 * birthday, address, region, account, password), the third-party bind rows, account deletion and
 * log-out; MineAccountMgtActivityBindingImpl maps them.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.usermoudle.R;
import com.galrador.view.CircleImageView;
import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Holds every view of the account management page: the profile rows, the third-party bind rows,
 * account deletion and log-out. The class is abstract; a concrete subclass finds the views and
 * passes them to the constructor.
 */
public abstract class MineAccountMgtActivityBinding extends ViewDataBinding {
    /**
     * avatar is the TextView label of the avatar row. The picture itself is ivAvatar.
     */
    public final TextView avatar;
    public final TextView btnLogOut;
    public final TextView tvAccountLabel;
    public final ImageView emailArrow;
    public final ImageView imgAddressArrow;
    public final ImageView imgAvatarArrow;
    public final ImageView imgBindFacebookArrow;
    public final ImageView imgBindGoogleArrow;
    public final ImageView imgBindWechatArrow;
    public final ImageView imgBirthdayArrow;
    public final ImageView imgNameArrow;
    /**
     * CircleImageView is this app's own view, so how the picture is clipped is defined there and
     * not here.
     */
    public final CircleImageView ivAvatar;
    public final ConstraintLayout llAddress;
    public final ConstraintLayout llBindFacebook;
    public final ConstraintLayout llBindGoogle;
    public final ConstraintLayout llBindWechat;
    public final ConstraintLayout llModifyBirthday;
    public final ConstraintLayout llModifyName;
    /**
     * region and tvRegion are separate TextViews in the same row. Keep track of which one a change
     * is meant to touch.
     */
    public final TextView region;
    public final ImageView regionArrow;
    /**
     * The rows use mixed container types (RelativeLayout, ConstraintLayout), so a field's declared
     * type must change if the layout swaps a row's container.
     */
    public final RelativeLayout rlAccountCancellation;
    public final RelativeLayout rlAvator;
    public final RelativeLayout rlBindEmail;
    public final RelativeLayout rlModifyPwd;
    public final ConstraintLayout rlSelectRegion;
    public final EFToolbar toolbar;
    public final TextView tvAddressTip;
    public final TextView tvBindFacebook;
    public final TextView tvBindFacebookTip;
    public final TextView tvBindGoogle;
    public final TextView tvBindGoogleTip;
    public final TextView tvBindWechat;
    public final TextView tvBindWechatTip;
    public final TextView tvBirthday;
    public final TextView tvBirthdayTip;
    public final TextView tvEmail;
    public final TextView tvPassword;
    public final TextView tvNameTip;
    public final TextView tvRegion;
    /**
     * Declared as a plain View even though the name starts with tv; treat it as a divider line,
     * not as text.
     */
    public final View tvSettingsLine;
    public final TextView tvSettingsTitle;
    public final TextView tvName;

    /**
     * Forty-two views are assigned strictly by position. Most are TextView, ImageView or
     * ConstraintLayout, so two same-typed arguments swapped at the call site compile fine and bind
     * the wrong views.
     */
    protected MineAccountMgtActivityBinding(Object bindingComponent, View root, int localFieldCount, TextView avatar, TextView btnLogOut, TextView tvAccountLabel, ImageView emailArrow, ImageView imgAddressArrow, ImageView imgAvatarArrow, ImageView imgBindFacebookArrow, ImageView imgBindGoogleArrow, ImageView imgBindWechatArrow, ImageView imgBirthdayArrow, ImageView imgNameArrow, CircleImageView ivAvatar, ConstraintLayout llAddress, ConstraintLayout llBindFacebook, ConstraintLayout llBindGoogle, ConstraintLayout llBindWechat, ConstraintLayout llModifyBirthday, ConstraintLayout llModifyName, TextView region, ImageView regionArrow, RelativeLayout rlAccountCancellation, RelativeLayout rlAvator, RelativeLayout rlBindEmail, RelativeLayout rlModifyPwd, ConstraintLayout rlSelectRegion, EFToolbar toolbar, TextView tvAddressTip, TextView tvBindFacebook, TextView tvBindFacebookTip, TextView tvBindGoogle, TextView tvBindGoogleTip, TextView tvBindWechat, TextView tvBindWechatTip, TextView tvBirthday, TextView tvBirthdayTip, TextView tvEmail, TextView tvPassword, TextView tvNameTip, TextView tvRegion, View tvSettingsLine, TextView tvSettingsTitle, TextView tvName) {
        // The base constructor must run first. It records the root and localFieldCount, the number
        // of observable fields this binding will watch.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.btnLogOut = btnLogOut;
        this.tvAccountLabel = tvAccountLabel;
        this.emailArrow = emailArrow;
        this.imgAddressArrow = imgAddressArrow;
        this.imgAvatarArrow = imgAvatarArrow;
        this.imgBindFacebookArrow = imgBindFacebookArrow;
        this.imgBindGoogleArrow = imgBindGoogleArrow;
        this.imgBindWechatArrow = imgBindWechatArrow;
        this.imgBirthdayArrow = imgBirthdayArrow;
        this.imgNameArrow = imgNameArrow;
        this.ivAvatar = ivAvatar;
        this.llAddress = llAddress;
        this.llBindFacebook = llBindFacebook;
        this.llBindGoogle = llBindGoogle;
        this.llBindWechat = llBindWechat;
        this.llModifyBirthday = llModifyBirthday;
        this.llModifyName = llModifyName;
        this.region = region;
        this.regionArrow = regionArrow;
        this.rlAccountCancellation = rlAccountCancellation;
        this.rlAvator = rlAvator;
        this.rlBindEmail = rlBindEmail;
        this.rlModifyPwd = rlModifyPwd;
        this.rlSelectRegion = rlSelectRegion;
        this.toolbar = toolbar;
        this.tvAddressTip = tvAddressTip;
        this.tvBindFacebook = tvBindFacebook;
        this.tvBindFacebookTip = tvBindFacebookTip;
        this.tvBindGoogle = tvBindGoogle;
        this.tvBindGoogleTip = tvBindGoogleTip;
        this.tvBindWechat = tvBindWechat;
        this.tvBindWechatTip = tvBindWechatTip;
        this.tvBirthday = tvBirthday;
        this.tvBirthdayTip = tvBirthdayTip;
        this.tvEmail = tvEmail;
        this.tvPassword = tvPassword;
        this.tvNameTip = tvNameTip;
        this.tvRegion = tvRegion;
        this.tvSettingsLine = tvSettingsLine;
        this.tvSettingsTitle = tvSettingsTitle;
        this.tvName = tvName;
    }

    @NonNull
    public static MineAccountMgtActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null root and attachToRoot false, so the returned root is detached and
        // has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineAccountMgtActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil looks up the binding class for mine_account_mgt_activity, inflates the
        // layout and, when attachToRoot is true, adds the view to root.
        return DataBindingUtil.inflate(inflater, R.layout.mine_account_mgt_activity, root, attachToRoot);
    }

    public static MineAccountMgtActivityBinding bind(@NonNull View view) {
        // Returns the binding already attached to view if there is one; otherwise it creates one
        // for that root.
        return DataBindingUtil.bind(view);
    }
}
