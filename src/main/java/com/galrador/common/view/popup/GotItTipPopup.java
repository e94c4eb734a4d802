/*
 * Popup that shows a tip text with one confirm button whose click only calls dismiss(). onViewCreated fills tipView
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
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * 【获取到了】的tip
 *
 */
public class GotItTipPopup extends BasePopupWindow {

    public TextView confirmView;
    public TextView tipView;

    public GotItTipPopup(Context context) {
        super(context);
        setContentView(R.layout.device_setting_got_it_tip);
    }

    private void onConfirmClicked(View clicked) {
        dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withScale(ScaleConfig.CENTER)
                .toShow();
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // The base onViewCreated runs first, before this popup looks up its own views.
        super.onViewCreated(view);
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
