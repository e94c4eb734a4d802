/*
 * Shows a tip message with a single confirm button that calls k() when tapped. x0 binds the two
 * TextViews. Only j0 is overridden, so f0 comes from BasePopupWindow. The setters and getter
 * depend on x0 having run.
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
        Q0(R.layout.common_got_it_tip);
    }
    @Override
    public void x0(@NonNull View contentView) {
        super.x0(contentView);
        tipView = (TextView) contentView.findViewById(R.id.tvTipContent);

        confirmView = (TextView) contentView.findViewById(R.id.btn_ok);
        // Default handler. A caller who sets a new listener through getConfirmView drops the k()
        // call.
        confirmView.setOnClickListener(this::onConfirmClick);
    }


    @Override
    public Animation j0() {
        return c_2.a().d(g_2.x).h();
    }

    private void onConfirmClick(View v) {
        k();
    }

    /**
     * Returns null before x0 has run.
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
