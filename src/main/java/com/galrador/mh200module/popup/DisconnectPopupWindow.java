/*
 * Bottom-anchored notice with a single confirm button whose handler only calls k(). x0 binds the
 * button, and j0 returns the same animation chain used by the battery popups.
 */
package com.galrador.mh200module.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.galrador.mh200module.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.c_2;
import razerdp.util.animation.h;

public class DisconnectPopupWindow extends BasePopupWindow {

    public Button confirmButton;

    public DisconnectPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.mh200_module_popup_disconnect);
    }

    /**
     * This is the same builder chain as in the battery popups, so the animation matches theirs.
     */
    @Override
    public Animation j0() {
        return c_2.a().e(h.z).h();
    }

    @Override
    public void x0(@NonNull View contentView) {
        super.x0(contentView);
        confirmButton =  contentView.findViewById(R.id.disconnect_popup_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
        E1(Gravity.BOTTOM);
    }

    private void onConfirmClick(View confirmButton) {
        k();
    }
}
