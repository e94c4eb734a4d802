/*
 * A warning the user confirms or cancels: a title and a message; either button closes it and is
 * handed to the action listener.
 */
package com.galrador.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

public class WarnPopup extends BasePopupWindow {
    private TextView titleText;
    private TextView contentText;
    private View cancelText;
    private OnActionListener listener;

    public WarnPopup(Context context) {
        super(context);
        setContentView(R.layout.common_popup_tip);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        titleText = contentView.findViewById(R.id.tv_tip_title);
        contentText = contentView.findViewById(R.id.tv_tip_content);
        contentView.findViewById(R.id.tv_tip_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.confirm();
            }
        });
        cancelText = contentView.findViewById(R.id.tv_tip_cancel);
        cancelText.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
    }

    public void setContent(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void showCancelButton() {
        cancelText.setVisibility(View.VISIBLE);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        setListener(listener);
    }

    public interface OnActionListener {
        void confirm();

        void cancel();
    }
}
