package com.galrador.mainappchs.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galrador.mainappchs.R;

/**
 * The underlined input field of the sign-in and account screens: one EditText taking the
 * layout's android:hint and android:inputType, with helpers to read and set its text, listen to
 * it, and show or hide a password.
 */
public class LoginStyleInputView extends LinearLayout {

    private final EditText editText;

    public LoginStyleInputView(Context context) {
        this(context, null);
    }

    public LoginStyleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chs_view_login_input, this, true);
        editText = findViewById(R.id.chs_et_input);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText.setHint(a.getText(0));
        editText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        a.recycle();
    }

    /** The text typed, as a string. */
    public String getEditText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setNewTextWatch(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setCustomOnKeyLinstener(OnKeyListener listener) {
        editText.setOnKeyListener(listener);
    }

    /** Puts the cursor in the field and opens the keyboard for it. */
    public void EdittextRequestFocus(Activity activity) {
        editText.requestFocus();
        editText.setSelection(editText.length());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Puts the password "in visible" form, in clear (the sign-in screen's "see password" box). */
    public void setPassWordInVisible() {
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editText.setSelection(editText.length());
    }

    /** Masks the password again. */
    public void setPassWordVisible() {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.length());
    }
}
