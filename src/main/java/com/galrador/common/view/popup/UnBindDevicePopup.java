/*
 * Asks the user to confirm unbinding a device: a title, a message, and confirm (handed to the
 * confirm listener) or cancel (closes).
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

public class UnBindDevicePopup extends BasePopupWindow {
    private TextView titleText;
    private TextView contentText;
    private View.OnClickListener onConfirmListener;

    public UnBindDevicePopup(Context context) {
        super(context);
        setContentView(R.layout.common_popup_tip);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        titleText = contentView.findViewById(R.id.tv_tip_title);
        contentText = contentView.findViewById(R.id.tv_tip_content);
        contentView.findViewById(R.id.tv_tip_cancel).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.tv_tip_confirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
        });
    }

    public void setContent(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
    }
}
