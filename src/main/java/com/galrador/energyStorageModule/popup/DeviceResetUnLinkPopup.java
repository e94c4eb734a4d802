/*
 * Confirmation popup shared by device reset and unbinding. showType fills the title, body and
 * confirm label for TYPE_RESET or TYPE_UNBIND. The confirm and cancel buttons report true or false
 * to ResultListener and then call k(). The text fields are assigned in x0, so showType must run
 * after that.
 */
package com.galrador.energyStorageModule.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.base.utils.OnSingleClickListener;
import com.galrador.energyStorageModule.R;

import l80.k_2;

import razerdp.basepopup.BasePopupWindow;

public class DeviceResetUnLinkPopup extends BasePopupWindow {

    public ResultListener resultListener;
    public TextView cancelText, confirmText, titleText, contentText;
    public static final int TYPE_RESET = 1;
    public static final int TYPE_UNBIND = 2;

    public DeviceResetUnLinkPopup(Context context) {
        super(context);
        Q0(R.layout.mr330_module_reset_unlink_layout);
    }

    public interface ResultListener {
        void onResult(boolean isClickOk);
    }

    /**
     * Any other type value leaves the existing texts unchanged.
     */
    public void showType(int type) {
        if (type == TYPE_RESET) {
            titleText.setText(p().getResources().getString(R.string.device_setting_reset_title));
            contentText.setText(p().getResources().getString(R.string.device_setting_reset_tip));
            confirmText.setText(p().getResources().getString(R.string.device_setting_reset_title));
        } else if (type == TYPE_UNBIND) {
            titleText.setText(p().getResources().getString(R.string.device_setting_unbind_title));
            contentText.setText(p().getResources().getString(R.string.device_setting_unbind_tip));
            confirmText.setText(p().getResources().getString(R.string.device_setting_unbind_title));
        }
    }

    public void setOnItemClickListener(ResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void x0(@NonNull @k_2 View contentView) {
        super.x0(contentView);
        titleText = contentView.findViewById(R.id.tv_setting_title);
        contentText = contentView.findViewById(R.id.tv_setting_content);
        confirmText = contentView.findViewById(R.id.tv_setting_confirm);
        cancelText = contentView.findViewById(R.id.tv_setting_cancel);
        // Both buttons use OnSingleClickListener, and k() still runs when no ResultListener has
        // been set.
        confirmText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@Nullable View v) {
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
                DeviceResetUnLinkPopup.this.k();
            }
        });
        cancelText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@Nullable View v) {
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
                DeviceResetUnLinkPopup.this.k();
            }
        });
    }
}
