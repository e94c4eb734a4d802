/*
 * The smart panel's tip popup: a title (with an optional icon), a tip text and one confirm button
 * that closes it.
 */
package com.galrador.common.view.popup.bc;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The setters fill views that onViewCreated looks up, so the content view must be created first.
 * Confirm only dismisses the popup and reports nothing back to the caller.
 */
public class DeviceTipPopupWindow extends BasePopupWindow {
    private ImageView titleIcon;
    private TextView titleText;
    private TextView contentText;
    private TextView confirmText;

    public DeviceTipPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.common_popup_device_tip);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        titleIcon = contentView.findViewById(R.id.iv_tip_icon);
        titleText = contentView.findViewById(R.id.tv_tip_title);
        contentText = contentView.findViewById(R.id.tv_tip_content);
        confirmText = contentView.findViewById(R.id.tv_tip_confirm);
        confirmText.setOnClickListener(v -> dismiss());
    }

    public void setTipTitle(String title) {
        titleText.setText(title);
    }

    /**
     * This is the only place that shows the icon. setTipTitle leaves its visibility as the layout
     * or an earlier call set it.
     */
    public void setTitleWithIcon(String title, int iconRes) {
        titleText.setText(title);
        titleIcon.setImageResource(iconRes);
        // Nothing here hides the icon again, so a later setTipTitle keeps the earlier icon on
        // screen.
        titleIcon.setVisibility(View.VISIBLE);
    }

    public void setTipContent(String content) {
        contentText.setText(content);
    }

    /**
     * Changes only the button's label; a click on it still just dismisses.
     */
    public void setConfirmText(String text) {
        confirmText.setText(text);
    }
}
