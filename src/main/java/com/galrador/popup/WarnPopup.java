/*
 * A warning the user confirms or cancels: a title and a message; either button closes it and is
 * handed to the action listener.
 */
package com.galrador.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrador.common.R;
import com.galrador.common.view.popup.TipPopup;

/**
 * The listener is optional: with none set, both buttons still close the popup.
 */
public class WarnPopup extends TipPopup {
    private View cancelText;
    private OnActionListener listener;

    public WarnPopup(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // The popup is dismissed first and the listener called after, so the listener may open
        // another popup or screen.
        contentView.findViewById(R.id.tv_tip_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.confirm();
            }
        });
        // Kept as a field so showCancelButton can reveal it later. That call therefore needs
        // onViewCreated to have run already.
        cancelText = contentView.findViewById(R.id.tv_tip_cancel);
        cancelText.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
    }

    public void setContent(String title, String content) {
        // Hands the title and text to TipPopup's own setter.
        setTitleAndContent(title, content);
    }

    public void showCancelButton() {
        cancelText.setVisibility(View.VISIBLE);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener. Only one listener is held, so a later call replaces the earlier one.
     */
    public void setOnActionListener(OnActionListener listener) {
        setListener(listener);
    }

    /**
     * Exactly one of the two methods is called per button press, after the popup has been
     * dismissed.
     */
    public interface OnActionListener {
        void confirm();

        void cancel();
    }
}
