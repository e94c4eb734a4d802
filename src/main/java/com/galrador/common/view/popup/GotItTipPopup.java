/*
 * Popup that shows a tip text with one confirm button whose click only calls k(). x0 fills tipView
 * and confirmView, so setConfirmText and setTipContent must come after it has run or they hit null
 * fields.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.c_2;
import razerdp.util.animation.g_2;

/**
 * 【获取到了】的tip
 *
 */
public class GotItTipPopup extends BasePopupWindow {

    public TextView confirmView;
    public TextView tipView;

    public GotItTipPopup(Context context) {
        super(context);
        Q0(R.layout.device_setting_got_it_tip);
    }

    private void onConfirmClicked(View clicked) {
        k();
    }

    @Override
    public Animation j0() {
        return c_2
                .a()
                .d(g_2.x)
                .h();
    }

    @Override
    public void x0(@NonNull View view) {
        // The base x0 runs first, before this popup looks up its own views.
        super.x0(view);
        tipView = view.findViewById(R.id.tvTipContent);
        confirmView = view.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Exposes the same confirm view the click handler is attached to, so callers can restyle it.
     */
    public TextView getConfirmView() {
        return confirmView;
    }


    public void setConfirmText(String text) {
        confirmView.setText(text);
    }
    public void setTipContent(String content) {
        tipView.setText(content);
    }
}
