/*
 * The app's button: a plain AppCompat button styled by its layout.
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
