/*
 * Confirmation popup shared by device reset and unbinding. setType fills the title, body and
 * confirm label for TYPE_RESET or TYPE_UNBIND. The confirm and cancel buttons report true or false
 * to ResultListener and then dismiss it. The text fields are assigned in onViewCreated, so setType
 * must run after that.
 */
package com.galrador.energyStorageModule.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.base.utils.OnSingleClickListener;
import com.galrador.energyStorageModule.R;

import razerdp.basepopup.BasePopupWindow;

public class DeviceResetUnLinkPopup extends BasePopupWindow {

    public ResultListener resultListener;
    public TextView cancelText, confirmText, titleText, contentText;
    public static final int TYPE_RESET = 1;
    public static final int TYPE_UNBIND = 2;

    public DeviceResetUnLinkPopup(Context context) {
        super(context);
        setContentView(R.layout.mr330_module_reset_unlink_layout);
    }

    public interface ResultListener {
        void onResult(boolean isClickOk);
    }

    /**
     * Any other type value leaves the existing texts unchanged.
     */
    public void setType(int type) {
        if (type == TYPE_RESET) {
            titleText.setText(getContext().getResources().getString(R.string.device_setting_reset_title));
            contentText.setText(getContext().getResources().getString(R.string.device_setting_reset_tip));
            confirmText.setText(getContext().getResources().getString(R.string.device_setting_reset_title));
        } else if (type == TYPE_UNBIND) {
            titleText.setText(getContext().getResources().getString(R.string.device_setting_unbind_title));
            contentText.setText(getContext().getResources().getString(R.string.device_setting_unbind_tip));
            confirmText.setText(getContext().getResources().getString(R.string.device_setting_unbind_title));
        }
    }

    public void setOnItemClickListener(ResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        titleText = contentView.findViewById(R.id.tv_setting_title);
        contentText = contentView.findViewById(R.id.tv_setting_content);
        confirmText = contentView.findViewById(R.id.tv_setting_confirm);
        cancelText = contentView.findViewById(R.id.tv_setting_cancel);
        // Both buttons use OnSingleClickListener, and dismiss() still runs when no ResultListener
        // has been set.
        confirmText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@Nullable View v) {
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
                DeviceResetUnLinkPopup.this.dismiss();
            }
        });
        cancelText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@Nullable View v) {
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
                DeviceResetUnLinkPopup.this.dismiss();
            }
        });
    }
}
