/*
 * Shows a failure notice with a title, text, icon and one OK button, using the enter and exit
 * animations returned by onCreateShowAnimation and onCreateDismissAnimation. onViewCreated looks up the views and installs an OK handler that calls
 * dismiss(). The setters write straight to those views, so they need onViewCreated to have run first.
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
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CommonBottomFailPopup extends BasePopupWindow {
    public TextView titleView;
    public TextView contentView;

    public Button okButton;
    public ImageView iconView;

    public CommonBottomFailPopup(Context context) {
        super(context);
        setContentView(R.layout.synchronous_fail);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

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
        dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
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
     * Replaces the default handler outright, so OK no longer calls dismiss(); the caller's listener has
     * to close the popup itself if it should.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

}
