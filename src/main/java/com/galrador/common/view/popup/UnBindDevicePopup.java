/*
 * Asks the user to confirm unbinding a device: a title, a message, and confirm (handed to the
 * confirm listener) or cancel (closes).
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrador.common.R;

public class UnBindDevicePopup extends TipPopup {
    private View.OnClickListener onConfirmListener;

    public UnBindDevicePopup(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        contentView.findViewById(R.id.tv_tip_confirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
        });
    }

    public void setContent(String title, String content) {
        setTitleAndContent(title, content);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
    }
}
