/*
 * The app's plain action button that the newer pages' layouts name (tariff plan confirmation,
 * work-order and input popups); callers use it as a Button.
 */
package com.galrador.widget.efbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class EFButton extends AppCompatButton {
    public EFButton(Context context) {
        super(context);
    }

    public EFButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
