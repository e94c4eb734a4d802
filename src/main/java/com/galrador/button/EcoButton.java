/*
 * The app's button: a plain AppCompatButton under the app's name, for layouts and bindings that
 * name it.
 */
package com.galrador.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class EcoButton extends AppCompatButton {
    public EcoButton(Context context) {
        super(context);
    }

    public EcoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
