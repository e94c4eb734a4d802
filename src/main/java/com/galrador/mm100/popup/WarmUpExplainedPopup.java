/*
 * Shows a popup with an optional title, a body text and one confirm button that notifies a
 * listener and then closes. The text setters take effect only after onViewCreated has found the
 * views; if called earlier, each finds its view null and does nothing.
 */
package com.galrador.mm100.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.mm100.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public class WarmUpExplainedPopup extends BasePopupWindow {
    public Button confirmButton;
    public ConfirmListener confirmListener;
    public TextView titleView;
    public TextView contentView;

    public WarmUpExplainedPopup(Context context) {
        super(context);
        setContentView(R.layout.mm100_module_warm_up_explained_layout);
    }

    private void onConfirmClick(View view) {
        if (confirmListener != null) confirmListener.onConfirm();
        // The listener runs before dismiss, and the popup closes even when no listener is set.
        dismiss();
    }

    public void setConfirmText(String confirmText) {
        if (confirmButton != null) confirmButton.setText(confirmText);
    }

    public void setContentText(String content) {
        if (contentView != null) contentView.setText(content);
    }

    public void setTitleText(String contentTitle) {
        // Setting a title also makes it visible, undoing an earlier hideTitle.
        if (titleView != null) {
            titleView.setText(contentTitle);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleColor(int titleColor) {
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }

    public void hideTitle() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setOnClickConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }


    @Override
    public void onViewCreated(@NonNull @NotNull View v) {
        super.onViewCreated(v);
        confirmButton = v.findViewById(R.id.btn_popup_confirm);
        titleView = v.findViewById(R.id.tv_setting_title);
        contentView = v.findViewById(R.id.tv_setting_content);
        // Every confirm tap goes through onConfirmClick, which notifies first and then dismisses.
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
