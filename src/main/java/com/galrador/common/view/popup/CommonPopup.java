/*
 * Shows a title, content, cancel and confirm popup built from common_popup_layout. x0 fetches the
 * views with n(id) without adding listeners, so all button behaviour comes from callers through
 * the getters. Before x0, every getter returns null.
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
        Q0(R.layout.common_popup_layout);
    }


    @Override
    public void x0(@NonNull View contentView) {
        super.x0(contentView);
        titleText = (TextView)n(R.id.title);
        contentText = (TextView)n(R.id.content);
        // The cast fails with ClassCastException if the layout does not declare these ids as
        // Buttons.
        cancelButton = (Button)n(R.id.cancel);
        confirmButton = (Button)n(R.id.confirm);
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
