/*
 * Shows a popup that slides in from the right, where the user types a code into a password-style
 * field and hears of a match through callbacks. The constructor inflates the layout; onViewCreated
 * then finds the close button, tip text, error text and input field and wires their listeners, so
 * those view fields stay null until it runs. A completed entry is checked only while a
 * PassListener is set: a match calls onPass, clears the field and hides the keyboard, and a
 * mismatch shows an error note and turns the digits red. Emptying the field resets the note and
 * the color.
 */
package com.galrador.mm100.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.mm100.R;
import com.galrador.view.PasswordInputView;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 功能说明：验证码popup
 *
 */
public class VerificationCodePopup extends BasePopupWindow {
    public ImageView closeView;
    public TextView orderPwdView;
    public TextView errorView;
    /**
     * Assigned in onViewCreated, so showKeyboard and the listeners below depend on the content
     * view having been created first.
     */
    public PasswordInputView passwordInput;

    /**
     * Both listeners are optional and each handler checks for null; with no PassListener set, a
     * completed code is ignored entirely.
     */
    public TipListener tipListener;
    public PassListener passListener;

    public VerificationCodePopup(Context context) {
        super(context);
        setContentView(R.layout.mm100_verification_code_layout);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from the right edge; the dismiss animation mirrors it by sliding back out to
        // the right.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_RIGHT).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_RIGHT).toDismiss();
    }

    public void showKeyboard() {
        // Focus is requested before the soft input is shown so the keyboard attaches to the code
        // field.
        passwordInput.requestFocus();
        KeyboardUtils.showSoftInput(passwordInput);
    }

    /**
     * 验证码按钮被点击的弹窗
     */
    public void setOnClickTipListener(TipListener listener) {
        this.tipListener = listener;
    }

    /**
     * 输入验证码，判断验证码是否正确
     */
    public void setOnPassListener(PassListener listener) {
        this.passListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View v) {
        super.onViewCreated(v);
        // Keeps the popup from laying over the status bar.
        setOverlayStatusbar(false);
        closeView = v.findViewById(R.id.ivClose);
        orderPwdView = v.findViewById(R.id.tvOrderPwd);
        errorView = v.findViewById(R.id.tvError);
        passwordInput = v.findViewById(R.id.passwordInputCode);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The keyboard was opened on the code field by showKeyboard, so it is hidden here
                // explicitly as the popup closes.
                KeyboardUtils.hideSoftInput(passwordInput);
            }
        });
        orderPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipListener != null) {
                    tipListener.onTipClick();
                }
            }
        });
        passwordInput.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputComplete(String pwd) {
                if (passListener != null) {
                    // The entered code is compared with a fixed literal; on a match the field is
                    // cleared and its color reset, so the popup starts empty the next time it is
                    // shown.
                    if (pwd.equals("0000")) {
                        passListener.onPass();
                        passwordInput.setText("");
                        passwordInput.setPwdColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF_92));
                        KeyboardUtils.hideSoftInput(passwordInput);
                    } else {
                        // On a mismatch the text stays in place; once the user deletes it all, the
                        // watcher below clears this note again.
                        errorView.setText(StringUtils.getString(R.string.device_mm_settings_dc_password_error_note));
                        passwordInput.setPwdColor(ContextCompat.getColor(getContext(), R.color.color_ff3d00));
                    }
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully empty field resets the error state, so partial edits keep the red
                // color until every character is removed.
                if (StringUtils.isEmpty(s)) {
                    errorView.setText("");
                    passwordInput.setPwdColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF_92));
                }
            }
        });

    }

    public interface TipListener {
        /**
         * 点击验证码提示
         */
        void onTipClick();
    }

    public interface PassListener {
        /**
         * 密码通过
         */
        void onPass();
    }

}
