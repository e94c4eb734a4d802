/*
 * A tip that slides up from the bottom: a title, a text and one button that closes it. setTipTitle
 * and setTipContent fill it before each show.
 */
package com.galrador.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * setTipTitle and setTipContent write into views found in onViewCreated, so they work only once
 * that has run.
 */
public class TipFromBottomPopupWindow extends BasePopupWindow {
    private TextView titleView;
    private TextView contentView;

    public TipFromBottomPopupWindow(Context context) {
        super(context);
        // Setting the layout here is what leads BasePopupWindow to call onViewCreated with the
        // inflated view.
        setContentView(R.layout.popup_tip_from_bottom);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        titleView = contentView.findViewById(R.id.tvTipTitle);
        // The parameter shadows the field of the same name, so this.contentView picks the field
        // for the message text.
        this.contentView = contentView.findViewById(R.id.tvTipContent);
        // The button only dismisses the popup; no callback is told about it.
        contentView.findViewById(R.id.tvTipConfirm).setOnClickListener(v -> dismiss());
        // Anchoring at the bottom matches the slide-in and slide-out animations below.
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from below its bottom position.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Slides back down when closing, the mirror of the show animation.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    public void setTipTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTipContent(CharSequence content) {
        contentView.setText(content);
    }
}
