/*
 * The app's plain message dialog: an optional title and icon, a message, a positive and an
 * optional negative button, built with Builder. Each button calls its listener with the dialog (the
 * listener dismisses it). A Builder kept for reuse hands out one dialog (getDialog), made on first
 * use from what the Builder holds then.
 */
package com.galrador.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonDialog {
    public interface OnDialogClickListener {
        void onClick(CommonDialog dialog);
    }

    private final AlertDialog dialog;

    private CommonDialog(Builder builder) {
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setCancelable(builder.cancelable);
        if (builder.icon != 0) {
            b.setIcon(builder.icon);
        }
        dialog = b.create();
        dialog.setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);
        if (builder.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.positiveText, (d, w) -> { });
        }
        if (builder.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.negativeText, (d, w) -> { });
        }
        dialog.setOnShowListener(d -> {
            if (builder.positiveText != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> click(builder.positive));
            }
            if (builder.negativeText != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> click(builder.negative));
            }
        });
    }

    private void click(OnDialogClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private boolean canceledOnTouchOutside = true;
        private int icon;
        private CommonDialog dialog;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnDialogClickListener positive;
        private OnDialogClickListener negative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int resId, OnDialogClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public Builder setPositiveButton(CharSequence text, OnDialogClickListener listener) {
            positiveText = text;
            positive = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, OnDialogClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public Builder setNegativeButton(CharSequence text, OnDialogClickListener listener) {
            negativeText = text;
            negative = listener;
            return this;
        }

        public CommonDialog create() {
            return new CommonDialog(this);
        }

        // The device settings screens name the same parts title/content and right (confirm) and
        // left (cancel) buttons.

        public Builder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleRes(int resId) {
            return setTitle(resId);
        }

        public Builder setTitleText(CharSequence title) {
            return setTitle(title);
        }

        public Builder setContentRes(int resId) {
            return setMessage(resId);
        }

        public Builder setContentText(CharSequence message) {
            return setMessage(message);
        }

        public Builder setMessageText(CharSequence message) {
            return setMessage(message);
        }

        public Builder setRightButton(int resId, OnDialogClickListener listener) {
            return setPositiveButton(resId, listener);
        }

        public Builder setRightButtonText(CharSequence text, OnDialogClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setLeftButton(int resId, OnDialogClickListener listener) {
            return setNegativeButton(resId, listener);
        }

        public Builder setLeftButtonText(CharSequence text, OnDialogClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setIcon(int resId) {
            icon = resId;
            return this;
        }

        public Builder setConfirmButton(CharSequence text, OnDialogClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public CommonDialog build() {
            return create();
        }

        /** The Builder's one dialog, made on first use. */
        public CommonDialog getDialog() {
            if (dialog == null) {
                dialog = create();
            }
            return dialog;
        }
    }
}
