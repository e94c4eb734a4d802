/*
 * Popup built from the synchronous_success layout that shows a coloured strip with a tip message.
 * The onViewCreated override stores the layout container and the tv_tip text view found in the view it is
 * given. showTip reads those fields, so it only works after onViewCreated has run.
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
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class TopPopup extends BasePopupWindow {
    public LinearLayout layout;
    public TextView tipView;


    public TopPopup(Context context) {
        super(context);
        setContentView(R.layout.synchronous_success);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP).toDismiss();
    }

    @Override
    public void onViewCreated(@NonNull View v) {
        super.onViewCreated(v);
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
