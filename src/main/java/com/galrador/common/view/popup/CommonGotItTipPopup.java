/*
 * Shows a tip message with a single confirm button that calls dismiss() when tapped. onViewCreated binds the two
 * TextViews. Only onCreateShowAnimation is overridden, so onCreateDismissAnimation comes from BasePopupWindow. The setters and getter
 * depend on onViewCreated having run.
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
 * 我已知晓的提示 popup
 *
 * 提示信息
 * 确定按钮
 */
public class CommonGotItTipPopup extends BasePopupWindow {

    public TextView tipView;
    public TextView confirmView;

    public CommonGotItTipPopup(Context context) {
        super(context);
        setContentView(R.layout.common_got_it_tip);
    }
    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        tipView = (TextView) contentView.findViewById(R.id.tvTipContent);

        confirmView = (TextView) contentView.findViewById(R.id.btn_ok);
        // Default handler. A caller who sets a new listener through getConfirmView drops the dismiss()
        // call.
        confirmView.setOnClickListener(this::onConfirmClick);
    }


    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow();
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    /**
     * Returns null before onViewCreated has run.
     */
    public TextView getConfirmView() {
        return confirmView;
    }

    public void setConfirmText(String confirmStr){
        confirmView.setText(confirmStr);
    }

    /**
     * Sets the message text of the tip.
     */
    public void setTipContent(String tvTipContent) {
        tipView.setText(tvTipContent);
    }
}
