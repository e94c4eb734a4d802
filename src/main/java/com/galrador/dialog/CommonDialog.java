/*
 * The app's plain message dialog: an optional icon and title, a message (or description), and a
 * positive and an optional negative button, built with Builder (create / build). Each button calls
 * its listener with the dialog (the listener dismisses it). getContentView is the dialog's window
 * content. A Builder kept for reuse hands out one dialog (getDialog), made on first use.
 */
package com.galrador.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The AlertDialog's own buttons are kept, but their clicks are routed through click.
 */
public class CommonDialog extends AlertDialog {
    public interface OnDialogClickListener {
        void onClick(CommonDialog dialog);
    }

    /**
     * Reads the builder's settings once. Setters called on the Builder after this do not change
     * this dialog.
     */
    private CommonDialog(Builder builder) {
        super(builder.context);
        // An iconRes of 0 means no icon.
        if (builder.iconRes != 0) {
            setIcon(builder.iconRes);
        }
        if (builder.title != null) {
            setTitle(builder.title);
        }
        // The message is set even when it is null.
        setMessage(builder.message);
        setCancelable(builder.cancelable);
        // Touching outside closes the dialog only if it is also cancelable: cancelable false with
        // canceledOnTouchOutside true gives false.
        setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);
        if (builder.positiveText != null) {
            // This empty listener only makes AlertDialog create the button. The real handler is
            // set once the dialog is shown.
            setButton(DialogInterface.BUTTON_POSITIVE, builder.positiveText, (d, w) -> { });
        }
        if (builder.negativeText != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, builder.negativeText, (d, w) -> { });
        }
        // AlertDialog's buttons exist only after show, and their built-in handling dismisses on
        // every click. Replacing each button's click listener here stops that, so a dialog with a
        // listener stays open until the listener dismisses it.
        setOnShowListener(d -> {
            if (builder.positiveText != null) {
                getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> click(builder.positive));
            }
            if (builder.negativeText != null) {
                getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> click(builder.negative));
            }
        });
    }

    /**
     * With no listener the click just closes the dialog. With a listener, closing is up to the
     * listener.
     */
    private void click(OnDialogClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    /** Aligns the shown message to the start (tip texts read as paragraphs). */
    public void alignContentStart() {
        // The message view exists only once the dialog has been created, so this does nothing if
        // called before show.
        android.widget.TextView message = findViewById(android.R.id.message);
        if (message != null) {
            message.setGravity(android.view.Gravity.START);
        }
    }

    /** The dialog's content: its window's decor view. */
    public View getContentView() {
        // getDecorView creates the window's decor if it does not exist yet.
        return getWindow().getDecorView();
    }

    /** A dialog with its one (positive) button: the negative button is hidden. */
    public void setSingleButtonStyle() {
        // getButton returns null until the dialog has been created, so this must be called after
        // show to hide anything.
        android.widget.Button negative = getButton(BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setVisibility(View.GONE);
        }
    }

    /**
     * Every setter only records a value and returns this for chaining. Nothing reaches a dialog
     * until create, build or getDialog.
     */
    public static class Builder {
        private final Context context;
        private int iconRes;
        private CharSequence title;
        private CharSequence message;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnDialogClickListener positive;
        private OnDialogClickListener negative;

        /**
         * Used only by getDialog. create and build ignore it.
         */
        private CommonDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int resId) {
            this.iconRes = resId;
            return this;
        }

        /**
         * The string is read from context right away, so a later locale change does not update it.
         */
        public Builder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Another name for the message; a dialog has one message field, and the last setter called
         * wins.
         */
        public Builder setDescription(int resId) {
            return setMessage(resId);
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

        public Builder setConfirmButton(CharSequence text, OnDialogClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setNegativeButton(int resId, OnDialogClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public Builder setNegativeButton(CharSequence text, OnDialogClickListener listener) {
            negativeText = text;
            negative = listener;
            return this;
        }

        /**
         * Each call returns a new dialog from the current settings.
         */
        public CommonDialog create() {
            return new CommonDialog(this);
        }

        // The device settings screens name the same parts title/content and right (confirm) and
        // left (cancel) buttons.

        public Builder setMessageRes(int resId) {
            return setMessage(resId);
        }

        public Builder setPositiveButtonRes(int resId, OnDialogClickListener listener) {
            return setPositiveButton(resId, listener);
        }

        public Builder setNegativeButtonRes(int resId, OnDialogClickListener listener) {
            return setNegativeButton(resId, listener);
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

        public Builder setContent(CharSequence message) {
            return setMessage(message);
        }

        public Builder setContent(int resId) {
            return setMessage(resId);
        }

        /**
         * Like every positive-button alias below, this replaces both the text and the listener set
         * earlier.
         */
        public Builder setConfirmButton(int resId, OnDialogClickListener listener) {
            return setPositiveButton(resId, listener);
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

        public Builder setCancelButton(CharSequence text, OnDialogClickListener listener) {
            return setNegativeButton(text, listener);
        }

        // The place picker names the left (negative) button the first, the right one the second.

        public Builder setFirstButton(int resId, OnDialogClickListener listener) {
            // First is the negative (left) button and second is the positive one, the reverse of
            // confirm/cancel order in name only.
            return setNegativeButton(resId, listener);
        }

        public Builder setSecondButton(int resId, OnDialogClickListener listener) {
            return setPositiveButton(resId, listener);
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Same as create: always a new dialog, never the one cached for getDialog.
         */
        public CommonDialog build() {
            return create();
        }

        /** The Builder's one dialog, made on first use. */
        public CommonDialog getDialog() {
            // After the first call, later setter changes never reach the cached dialog. To get a
            // dialog with new settings, call create.
            if (dialog == null) {
                dialog = create();
            }
            return dialog;
        }
    }
}
