/*
 * Shows a popup with a title, content, cancel and confirm, using the common_new_popup_layout
 * layout. onViewCreated binds the views through findViewById(id) and adds no listeners, so both buttons stay inert until
 * a caller sets click handlers on the objects the getters return. The getters return null before
 * onViewCreated.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

public class CommonNewPopup extends BasePopupWindow{

    public TextView titleText;
    public TextView contentText;
    public Button confirmButton;
    public Button cancelButton;

    public CommonNewPopup(Context context) {
        super(context);
        setContentView(R.layout.common_new_popup_layout);
    }


    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        titleText = (TextView)findViewById(R.id.title);
        contentText = (TextView)findViewById(R.id.content);
        // These are cast to Button, so the layout ids must point to Buttons or the cast throws
        // ClassCastException.
        cancelButton = (Button)findViewById(R.id.cancel);
        confirmButton = (Button)findViewById(R.id.confirm);
    }

    public Button getCancelButton() {
        return cancelButton;
    }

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
