/*
 * The views of mine_change_pwd_activity (ChangePwdActivity) and the ChangePwdViewModel they are
 * bound to; MineChangePwdActivityBindingImpl binds them.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.ui.viewmodel.ChangePwdViewModel;
import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Abstract holder of the password change page's views: three input rows, each with an EditText, a
 * CheckBox and a tip text, plus error texts and the finish button.
 */
public abstract class MineChangePwdActivityBinding extends ViewDataBinding {
    public final CheckBox cbCheckConfirmPwd;
    public final CheckBox cbCheckNewPwd;
    public final CheckBox cbCheckPwd;
    public final EditText etConfirmPwd;
    public final EditText etNewPwd;
    public final EditText etPwd;
    public final LinearLayout llConfirmPwd;
    public final LinearLayout llEmailPwd;
    public final LinearLayout llNewPwd;
    public final LinearLayout llPwd;
    public final EFToolbar toolbar;
    public final TextView tvFinishBtn;
    public final TextView tvPwdError;
    public final TextView tvTip;
    public final TextView tvNewPwdError;
    public final TextView tvTipConfirmPwd;
    public final TextView tvTipNewPwd;
    public final TextView tvTipPwd;

    /**
     * Null until the subclass's setViewModel stores a model; the base class never writes it.
     */
    @Nullable
    protected ChangePwdViewModel mViewModel;

    /**
     * The argument order must match the subclass's call exactly: several parameters share a type
     * (three CheckBoxes, three EditTexts, seven TextViews), so a swapped pair still compiles but
     * would wire, say, tvTipPwd to the new-password row.
     */
    protected MineChangePwdActivityBinding(Object bindingComponent, View root, int localFieldCount, CheckBox cbCheckConfirmPwd, CheckBox cbCheckNewPwd, CheckBox cbCheckPwd, EditText etConfirmPwd, EditText etNewPwd, EditText etPwd, LinearLayout llConfirmPwd, LinearLayout llEmailPwd, LinearLayout llNewPwd, LinearLayout llPwd, EFToolbar toolbar, TextView tvFinishBtn, TextView tvPwdError, TextView tvTip, TextView tvNewPwdError, TextView tvTipConfirmPwd, TextView tvTipNewPwd, TextView tvTipPwd) {
        super(bindingComponent, root, localFieldCount);
        this.cbCheckConfirmPwd = cbCheckConfirmPwd;
        this.cbCheckNewPwd = cbCheckNewPwd;
        this.cbCheckPwd = cbCheckPwd;
        this.etConfirmPwd = etConfirmPwd;
        this.etNewPwd = etNewPwd;
        this.etPwd = etPwd;
        this.llConfirmPwd = llConfirmPwd;
        this.llEmailPwd = llEmailPwd;
        this.llNewPwd = llNewPwd;
        this.llPwd = llPwd;
        this.toolbar = toolbar;
        this.tvFinishBtn = tvFinishBtn;
        this.tvPwdError = tvPwdError;
        this.tvTip = tvTip;
        this.tvNewPwdError = tvNewPwdError;
        this.tvTipConfirmPwd = tvTipConfirmPwd;
        this.tvTipNewPwd = tvTipNewPwd;
        this.tvTipPwd = tvTipPwd;
    }

    /**
     * Implemented by the subclass; the model it stores is what getViewModel hands back.
     */
    public abstract void setViewModel(@Nullable ChangePwdViewModel viewModel);

    @Nullable
    public ChangePwdViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MineChangePwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller is responsible for adding
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineChangePwdActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate returns the concrete binding for mine_change_pwd_activity, typed
        // as this class.
        return DataBindingUtil.inflate(inflater, R.layout.mine_change_pwd_activity, root, attachToRoot);
    }

    public static MineChangePwdActivityBinding bind(@NonNull View view) {
        // Returns the binding of a view already inflated from mine_change_pwd_activity rather than
        // inflating a new one.
        return DataBindingUtil.bind(view);
    }
}
