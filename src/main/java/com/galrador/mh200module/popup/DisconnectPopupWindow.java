/*
 * Bottom-anchored notice with a single confirm button whose handler only calls dismiss(). onViewCreated binds the
 * button, and onCreateShowAnimation returns the same animation chain used by the battery popups.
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
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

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
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        confirmButton =  contentView.findViewById(R.id.disconnect_popup_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
        setPopupGravity(Gravity.BOTTOM);
    }

    private void onConfirmClick(View confirmButton) {
        dismiss();
    }
}
