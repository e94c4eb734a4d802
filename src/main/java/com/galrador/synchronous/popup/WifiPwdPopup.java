/*
 * Asks for the password of a device's hotspot (printed on the device) before the phone joins it;
 * the save listener gets what was typed.
 */
package com.galrador.synchronous.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.galrador.synchronous.R;

import razerdp.basepopup.BasePopupWindow;

public class WifiPwdPopup extends BasePopupWindow {
    public interface SaveListener {
        void onSave(String password);
    }

    private SaveListener saveListener;

    public WifiPwdPopup(Context context) {
        super(context);
        setContentView(R.layout.popup_wifi_pwd);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        EditText password = findViewById(R.id.etHotspotPassword);
        findViewById(R.id.btnPwdCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnPwdSave).setOnClickListener(v -> {
            if (saveListener != null) {
                saveListener.onSave(password.getText().toString());
            }
            dismiss();
        });
    }

    public void setSaveListener(SaveListener listener) {
        saveListener = listener;
    }
}
