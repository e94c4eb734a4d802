/*
 * Shows a failure notice with a title, text, icon and one OK button, using the enter and exit
 * animations returned by f0 and j0. x0 looks up the views and installs an OK handler that calls
 * k(). The setters write straight to those views, so they need x0 to have run first.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.c_2;
import razerdp.util.animation.h;

public class CommonBottomFailPopup extends BasePopupWindow {
    public TextView titleView;
    public TextView contentView;

    public Button okButton;
    public ImageView iconView;

    public CommonBottomFailPopup(Context context) {
        super(context);
        Q0(R.layout.synchronous_fail);
    }

    @Override
    public void x0(@NonNull View contentView) {
        super.x0(contentView);

        // The casts assume these ids belong to TextView, ImageView and Button in the layout; any
        // other type throws ClassCastException.
        titleView = (TextView) contentView.findViewById(R.id.title);
        this.contentView = (TextView) contentView.findViewById(R.id.content);
        iconView = (ImageView) contentView.findViewById(R.id.iv);
        okButton = (Button) contentView.findViewById(R.id.ok);

        // This is only the default handler. setOnClickListener below replaces it.
        okButton.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View v) {
        k();
    }

    @Override
    public Animation f0() {
        return c_2.a().e(h.D).f();
    }

    @Override
    public Animation j0() {
        return c_2.a().e(h.z).h();
    }

    public void setOkText(String okStr) {
        okButton.setText(okStr);
    }

    /**
     * Takes a View visibility constant, such as View.GONE to hide the button.
     */
    public void setOkVisibility(int visibility) {
        okButton.setVisibility(visibility);
    }

    public void setContent(String content) {
        this.contentView.setText(content);
    }

    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Replaces the default handler outright, so OK no longer calls k(); the caller's listener has
     * to close the popup itself if it should.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

}
