/*
 * Shows a popup with a title, content and one confirm button from its own layout. x0 looks the
 * views up with n(id) and adds no click listener, so a tap does nothing unless the caller adds one
 * through getConfirmButton. All getters return null before x0.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

public class CommonNewOnlySurePopup extends BasePopupWindow {

    public TextView titleText;
    public TextView contentText;
    public Button confirmButton;


    public CommonNewOnlySurePopup(Context context) {
        super(context);
        Q0(R.layout.common_new_only_sure_layout);
    }

    @Override
    public void x0(@NonNull View contentView) {
        super.x0(contentView);
        // The casts throw ClassCastException if an id in the layout refers to a view of another
        // type.
        titleText = (TextView) n(R.id.title);
        contentText = (TextView) n(R.id.content);
        confirmButton = (Button) n(R.id.confirm);
    }

    /**
     * Callers use this to attach the confirm behaviour, since none is set here.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }

    public TextView getContentText() {
        return contentText;
    }

    public TextView getTitleText() {
        return titleText;
    }

}
