/*
 * A centred confirm dialog: an optional icon, a title, a message, and a positive and an optional
 * negative button, each calling back with the dialog (which the callback dismisses). Built with
 * CommonDialogBuilder.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Instances come only from CommonDialogBuilder.build, since the constructor is private; build
 * assembles the whole view tree in code and hands the positive button to confirmButton.
 */
public class ConfirmDialog extends Dialog {

    /** What a button tap does; it is given the dialog. */
    public interface OnButtonClickListener {
        /**
         * The buttons built here always pass the dialog they belong to; a listener that is given
         * must dismiss it itself, because the tap dismisses on its own only when no listener was
         * set.
         */
        void onClick(@Nullable ConfirmDialog dialog);
    }

    /**
     * Set by build only when a positive label was given, and null otherwise.
     */
    private Button confirmButton;

    private ConfirmDialog(Context context) {
        super(context);
    }

    /** Enables or disables the positive button. */
    public void setConfirmEnabled(boolean enabled) {
        // With no positive button configured the call does nothing.
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
        }
    }

    /** Once shown: the dialog takes most of the screen's width, centred. */
    public void applyWindowStyle() {
        // Both methods size the window directly and only take effect once the dialog has a window,
        // hence the guard.
        if (getWindow() != null) {
            // On a screen 1080 pixels wide this gives round(1080 * 0.85) = 918 pixels, while the
            // height follows the content.
            int width = Math.round(getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            getWindow().setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /** Once shown, widens the dialog to nine tenths of the screen, for a long message. */
    public void adjustLayout() {
        if (getWindow() != null) {
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            // Multiplying before dividing keeps the integer result exact enough, e.g. 1080 * 9 /
            // 10 = 972 pixels.
            getWindow().setLayout(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** CommonDialogBuilder under the name the MR521 settings screen uses. */
    public static class Builder extends CommonDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }

    /**
     * Setters only record values; no view exists until build, so they can be called in any order,
     * a later call for the same field overwrites an earlier one, and every alias below ends up in
     * the same few fields.
     */
    public static class CommonDialogBuilder {
        private final Context context;
        /**
         * 0, the default, leaves the icon out.
         */
        private int iconRes;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnButtonClickListener positiveListener;
        private OnButtonClickListener negativeListener;
        /**
         * Defaults to true, so the back key dismisses the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setIcon(int resId) {
            iconRes = resId;
            return this;
        }

        public CommonDialogBuilder setTitle(int resId) {
            // Resource ids are resolved at once with the builder's context, so an unknown id fails
            // here rather than in build.
            title = context.getString(resId);
            return this;
        }

        public CommonDialogBuilder setTitle(CharSequence text) {
            title = text;
            return this;
        }

        public CommonDialogBuilder setContent(int resId) {
            return setMessageRes(resId);
        }

        public CommonDialogBuilder setMessageRes(int resId) {
            message = context.getString(resId);
            return this;
        }

        public CommonDialogBuilder setMessage(int resId) {
            return setMessageRes(resId);
        }

        public CommonDialogBuilder setMessage(CharSequence text) {
            message = text;
            return this;
        }

        public CommonDialogBuilder setPositiveButton(int resId, OnButtonClickListener listener) {
            // The listener may be null, and the tap then just dismisses the dialog.
            positiveText = context.getString(resId);
            positiveListener = listener;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(int resId, OnButtonClickListener listener) {
            negativeText = context.getString(resId);
            negativeListener = listener;
            return this;
        }

        public CommonDialogBuilder setPositiveButton(CharSequence text, OnButtonClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(CharSequence text, OnButtonClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** build under the name the generator maintenance screen uses. */
        public ConfirmDialog create() {
            // Each call builds a new, separate dialog from the same recorded settings.
            return build();
        }

        // The map place picker's names: content for the message, left (negative) and right
        // (positive) buttons.

        public CommonDialogBuilder setContentRes(int resId) {
            return setMessageRes(resId);
        }

        public CommonDialogBuilder setContent(CharSequence text) {
            return setMessage(text);
        }

        public CommonDialogBuilder setLeftButton(int resId, OnButtonClickListener listener) {
            return setNegativeButton(resId, listener);
        }

        public CommonDialogBuilder setRightButton(int resId, OnButtonClickListener listener) {
            return setPositiveButton(resId, listener);
        }

        // The MR521 settings screen's names.

        public CommonDialogBuilder setTitleRes(int resId) {
            return setTitle(resId);
        }

        public CommonDialogBuilder setMessageText(CharSequence text) {
            return setMessage(text);
        }

        public CommonDialogBuilder setPositiveButtonText(CharSequence text, OnButtonClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            // Converts 20 dp to pixels, e.g. density 2.0 gives 40 and density 2.75 gives
            // round(55.0) = 55.
            int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(Color.WHITE);
            if (iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                root.addView(icon);
            }
            // TextUtils.isEmpty treats null and "" alike, so an unset or blank title or message
            // adds no view.
            if (!TextUtils.isEmpty(title)) {
                root.addView(text(title, 17, Color.parseColor("#222222")));
            }
            if (!TextUtils.isEmpty(message)) {
                root.addView(text(message, 14, Color.parseColor("#555555")));
            }
            LinearLayout buttons = new LinearLayout(context);
            // Buttons are checked only for null; the negative one is added first, so it sits left
            // of the positive one.
            if (negativeText != null) {
                // Width 0 with weight 1 makes the buttons share the row equally (-2 is
                // WRAP_CONTENT height); a single button takes the whole row.
                buttons.addView(button(dialog, negativeText, negativeListener), new LinearLayout.LayoutParams(0, -2, 1));
            }
            if (positiveText != null) {
                // Kept on the dialog so setConfirmEnabled can reach it later.
                dialog.confirmButton = button(dialog, positiveText, positiveListener);
                buttons.addView(dialog.confirmButton, new LinearLayout.LayoutParams(0, -2, 1));
            }
            // The row is added at full width (-1 is MATCH_PARENT) even when it holds no buttons.
            root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * The size is in sp so it follows the user's font scale, while the 8 of vertical padding
         * is raw pixels.
         */
        private TextView text(CharSequence value, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 8, 0, 8);
            return view;
        }

        private Button button(ConfirmDialog dialog, CharSequence label, OnButtonClickListener listener) {
            Button button = new Button(context);
            button.setText(label);
            // The dialog already exists before its buttons are made, which lets each lambda
            // capture it along with its own listener.
            button.setOnClickListener((View v) -> {
                if (listener != null) {
                    listener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
