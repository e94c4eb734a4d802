/*
 * Shows a popup with a title, content and one confirm button from its own layout. onViewCreated looks the
 * views up with findViewById(id) and adds no click listener, so a tap does nothing unless the caller adds one
 * through getConfirmButton. All getters return null before onViewCreated.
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
        setContentView(R.layout.common_new_only_sure_layout);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // The casts throw ClassCastException if an id in the layout refers to a view of another
        // type.
        titleText = (TextView) findViewById(R.id.title);
        contentText = (TextView) findViewById(R.id.content);
        confirmButton = (Button) findViewById(R.id.confirm);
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
