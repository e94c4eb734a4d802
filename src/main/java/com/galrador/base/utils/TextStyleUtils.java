/*
 * Sets a TextView's text and makes it shrink to fit: the size runs from max down to min sp as the
 * text needs (every name here does this; autoSizeText and setAutoSize with empty text keep the
 * current text).
 */
package com.galrador.base.utils;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public final class TextStyleUtils {
    private TextStyleUtils() {
    }

    public static void setAutoSizeText(TextView view, int minSp, int maxSp, CharSequence text) {
        if (view == null) {
            return;
        }
        if (text != null) {
            view.setText(text);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxSp);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, minSp, maxSp, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    public static void autoSizeText(TextView view, int minSp, int maxSp) {
        setAutoSizeText(view, minSp, maxSp, null);
    }

    public static void setAutoSize(TextView view, int minSp, int maxSp, CharSequence text) {
        setAutoSizeText(view, minSp, maxSp, TextUtils.isEmpty(text) ? null : text);
    }

    public static void applyStyle(TextView view, int minSp, int maxSp, CharSequence text) {
        setAutoSize(view, minSp, maxSp, text);
    }

    public static void applyStyledText(TextView view, int minSp, int maxSp, CharSequence text) {
        setAutoSize(view, minSp, maxSp, text);
    }

    public static void setSizedText(TextView view, int minSp, int maxSp, CharSequence text) {
        setAutoSizeText(view, minSp, maxSp, text);
    }

    public static void setSpanText(TextView view, int minSp, int maxSp, CharSequence text) {
        setAutoSizeText(view, minSp, maxSp, text);
    }

    public static void setTextWithSize(TextView view, int minSp, int maxSp, CharSequence text) {
        setAutoSizeText(view, minSp, maxSp, text);
    }
}
