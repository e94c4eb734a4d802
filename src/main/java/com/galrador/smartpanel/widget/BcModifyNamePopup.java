/*
 * Renames the panel: the name field starts with the device's name; confirm keeps a non-empty name
 * as the device's name in the session and closes, cancel closes. bleAddress is the panel renamed.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.galrador.smartpanalmoudle.R;

import razerdp.basepopup.BasePopupWindow;
import session.UserSession;

public class BcModifyNamePopup extends BasePopupWindow {
    private final String bleAddress;

    public BcModifyNamePopup(Context context, String bleAddress) {
        super(context);
        this.bleAddress = bleAddress;
        setContentView(R.layout.device_setting_modify_name);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        EditText nameEdit = contentView.findViewById(R.id.modify_name_edit);
        nameEdit.setText(UserSession.getInstance().getDeviceName());
        contentView.findViewById(R.id.modify_name_delete).setOnClickListener(v -> nameEdit.setText(""));
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.confirm).setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(name) && bleAddress != null) {
                UserSession.getInstance().setDeviceName(name);
                dismiss();
            }
        });
    }
}
