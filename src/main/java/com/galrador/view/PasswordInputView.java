/*
 * A passcode field of a fixed number of digits (android:maxLength, 4 when none is set): once that
 * many digits are typed it hands the code to its InputListener. setPwdColor colours the digits
 * (the callers mark a wrong code with it).
 */
package com.galrador.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordInputView extends AppCompatEditText {

    public interface InputListener {
        void onInputComplete(String pwd);
    }

    private InputListener inputListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputListener != null && s.length() == getLength()) {
                    inputListener.onInputComplete(s.toString());
                }
            }
        });
    }

    /** How many digits make a code. */
    public int getLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return 4;
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    public void setPwdColor(int color) {
        setTextColor(color);
    }
}
