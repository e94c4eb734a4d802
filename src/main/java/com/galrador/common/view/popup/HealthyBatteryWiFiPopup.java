/*
 * Popup with a title, a content text and accept/cancel actions that tells a WiFiCallback how it
 * was closed. The result field records which button was pressed. onDismiss uses it to tell a
 * button close from any other close, then resets it for the next showing. The text setters ignore
 * empty strings and keep the layout's text. Like setTitleVisible, they need onViewCreated to have bound the
 * views first.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.base.utils.OnSingleClickListener;
import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class HealthyBatteryWiFiPopup extends BasePopupWindow {
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_ACCEPT = 0;
    public static final int RESULT_NONE = -1;

    public WiFiCallback wiFiCallback;
    public TextView titleTextView;
    public TextView contentTextView;
    public TextView acceptTextView;
    /**
     * Holds RESULT_NONE until a button handler sets it; onDismiss reads it and resets it.
     */
    public int result = RESULT_NONE;

    public HealthyBatteryWiFiPopup(Context context) {
        super(context);
        setContentView(R.layout.popup_healthy_battery_wifi);
    }

    public void setCallback(WiFiCallback wiFiCallback) {
        this.wiFiCallback = wiFiCallback;
    }

    public void setTitleVisible(boolean visible) {
        titleTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAcceptText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        acceptTextView.setText(text);
    }

    public void setContentText(String contentText) {
        if (TextUtils.isEmpty(contentText)) {
            return;
        }
        contentTextView.setText(contentText);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Dismissed without pressing accept or cancel
        if (wiFiCallback != null && result == RESULT_NONE) {
            wiFiCallback.onDismissed();
        }
        // The reset lets a reused instance report the next close correctly.
        result = RESULT_NONE;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        contentView.findViewById(R.id.tv_accept).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@Nullable View v) {
                // With no callback set, the button does nothing: result stays RESULT_NONE and dismiss()
                // is not called.
                if (wiFiCallback != null) {
                    // result is set before the callback and dismiss(), so it is already in place when
                    // onDismiss reads it.
                    result = RESULT_ACCEPT;
                    wiFiCallback.onAccept();
                    HealthyBatteryWiFiPopup.this.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@Nullable View v) {
                if (wiFiCallback != null) {
                    result = RESULT_CANCEL;
                    wiFiCallback.onCancel();
                    HealthyBatteryWiFiPopup.this.dismiss();
                }
            }
        });
        titleTextView = contentView.findViewById(R.id.tv_title);
        contentTextView = contentView.findViewById(R.id.tv_content);
        acceptTextView = contentView.findViewById(R.id.tv_accept);
        setPopupGravity(Gravity.CENTER);
    }

    public interface WiFiCallback {
        void onAccept();

        void onCancel();

        void onDismissed();
    }
}
