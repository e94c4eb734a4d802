/*
 * Shows a title, content, cancel and confirm popup built from common_popup_layout. onViewCreated fetches the
 * views with findViewById(id) without adding listeners, so all button behaviour comes from callers through
 * the getters. Before onViewCreated, every getter returns null.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

public class CommonPopup extends BasePopupWindow{


    public TextView titleText;
    public TextView contentText;
    public Button confirmButton;
    public Button cancelButton;


    public CommonPopup(Context context) {
        super(context);
        setContentView(R.layout.common_popup_layout);
    }


    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        titleText = (TextView)findViewById(R.id.title);
        contentText = (TextView)findViewById(R.id.content);
        // The cast fails with ClassCastException if the layout does not declare these ids as
        // Buttons.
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
