/*
 * A popup with a title, a text and a confirm button (and a cancel button unless hidden), that the
 * panel's screens show for notices and tips; each button closes it.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Its views are found in onViewCreated, so the setters need that to have run first. Both buttons
 * close the popup unless a subclass replaces their listeners.
 */
public class TipPopup extends BasePopupWindow {
    private TextView titleText;
    private TextView contentText;
    private TextView confirmText;
    private TextView cancelText;

    public TipPopup(Context context) {
        super(context);
        setContentView(R.layout.common_popup_tip);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        titleText = contentView.findViewById(R.id.tv_tip_title);
        contentText = contentView.findViewById(R.id.tv_tip_content);
        confirmText = contentView.findViewById(R.id.tv_tip_confirm);
        cancelText = contentView.findViewById(R.id.tv_tip_cancel);
        // A subclass that sets its own listener on this view replaces this one. UnBindDevicePopup
        // does so, and its confirm then no longer closes the popup by itself.
        confirmText.setOnClickListener(v -> dismiss());
        cancelText.setOnClickListener(v -> dismiss());
    }

    public void setTitleAndContent(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    /**
     * Does the same as setConfirmText.
     */
    public void setButtonText(String text) {
        confirmText.setText(text);
    }

    public void setConfirmText(String text) {
        confirmText.setText(text);
    }

    public void hideCancel() {
        // GONE takes the cancel button out of the layout, so the confirm button stands alone.
        cancelText.setVisibility(View.GONE);
    }

    public void showSingleButton() {
        hideCancel();
    }
}
