/*
 * Centred dialog that shows a device error code with its message text and has a confirm button
 * that calls dismiss(). setErrorCode stores the code and refreshes the texts. onViewCreated binds the views and
 * applies the stored code again, so a code stored earlier still appears.
 */
package com.galrador.mh200module.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.mh200module.R;

import org.jetbrains.annotations.NotNull;

import mapping.ErrorMessageProvider;

import razerdp.basepopup.BasePopupWindow;

public class DeviceErrorPopup extends BasePopupWindow {

    /**
     * Only values above 0 are shown; 0 or a negative code leaves the views as they are.
     */
    public int errorCode;

    public TextView errorCodeView;
    public TextView errorContentView;
    public TextView confirmView;
    public DeviceErrorPopup(Context context) {
        super(context);
        setContentView(R.layout.mh200_module_popup_error);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        updateErrorText();
    }

    public final void updateErrorText() {
        if (this.errorCode > 0) {
            // The code text is the localized label followed by the number. The message resource is
            // looked up from the same code through ErrorMessageProvider.
            String errorCodeText = StringUtils.getString(R.string.device_error_message_code) + errorCode;
            this.errorCodeView.setText(errorCodeText);

            int errorContentId = ErrorMessageProvider.getMessageRes(errorCode);
            String errorContentText = StringUtils.getString(errorContentId);
            this.errorContentView.setText(errorContentText);
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        errorCodeView = (TextView) contentView.findViewById(R.id.tv_error_code);
        errorContentView = (TextView) contentView.findViewById(R.id.tv_error_content);
        confirmView = (TextView) contentView.findViewById(R.id.tv_error_confirm);

        confirmView.setOnClickListener(this::onConfirmClick);

        setPopupGravity(Gravity.CENTER);
        updateErrorText();
    }

    private void onConfirmClick(View confirmView) {
        dismiss();
    }
}
