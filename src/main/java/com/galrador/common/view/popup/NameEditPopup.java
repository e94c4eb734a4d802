/*
 * A popup to edit a name: a title, the text field (prefilled), cancel and confirm. Confirming hands
 * the typed text (trimmed) to the check listener, which decides whether to close it; show and
 * dismiss open and close it.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

public class NameEditPopup extends BasePopupWindow {

    /** Receives the confirmed name. */
    public interface OnCheckListener {
        void onCheck(String newName);
    }

    private TextView titleText;
    private EditText editText;
    private OnCheckListener onCheckListener;
    private CharSequence pendingTitle;
    private CharSequence pendingText;

    public NameEditPopup(Context context) {
        super(context);
        setContentView(R.layout.common_name_edit_popup);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        titleText = contentView.findViewById(R.id.title);
        editText = contentView.findViewById(R.id.name_edit);
        Button cancel = contentView.findViewById(R.id.cancel);
        Button confirm = contentView.findViewById(R.id.confirm);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (onCheckListener != null) {
                onCheckListener.onCheck(editText.getText().toString().trim());
            }
        });
        if (pendingTitle != null) titleText.setText(pendingTitle);
        if (pendingText != null) editText.setText(pendingText);
    }

    public void setTitle(CharSequence title) {
        pendingTitle = title;
        if (titleText != null) titleText.setText(title);
    }

    public void setEditText(CharSequence text) {
        pendingText = text;
        if (editText != null) editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.onCheckListener = listener;
    }

    public void show() {
        showPopupWindow();
    }
}
