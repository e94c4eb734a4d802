/*
 * Popup built from the synchronous_success layout that shows a coloured strip with a tip message.
 * The x0 override stores the layout container and the tv_tip text view found in the view it is
 * given. showTip reads those fields, so it only works after x0 has run.
 */
package com.galrador.base.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.base.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.c_2;

public class TopPopup extends BasePopupWindow {
    public LinearLayout layout;
    public TextView tipView;


    public TopPopup(Context context) {
        super(context);
        Q0(R.layout.synchronous_success);
    }

    @Override
    public Animation f0() {
        return c_2.a().e(razerdp.util.animation.h.B).f();
    }

    @Override
    public Animation j0() {
        return c_2.a().e(razerdp.util.animation.h.x).h();
    }

    @Override
    public void x0(@NonNull View v) {
        super.x0(v);
        layout = v.findViewById(R.id.layout);
        tipView = v.findViewById(R.id.tv_tip);
    }

    public void showTip(String bgColor,String tip){
        // Color.parseColor takes strings such as "#FF4CAF50" and throws IllegalArgumentException
        // on a string it cannot parse, so bgColor must be a valid colour string.
        layout.setBackgroundColor(Color.parseColor(bgColor));
        tipView.setText(tip);
    }

}
