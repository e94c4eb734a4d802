/*
 * Keeps a text field to at most max characters; the limit listener hears whether the last input
 * ran into the limit.
 */
package com.galrador.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthLimitFilter extends InputFilter.LengthFilter {
    public interface OnLimitListener {
        void onLimit(boolean isLimit);
    }

    private OnLimitListener onLimitListener;

    public LengthLimitFilter(int max) {
        super(max);
    }

    public void setOnLimitListener(OnLimitListener listener) {
        onLimitListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (onLimitListener != null) {
            onLimitListener.onLimit(result != null);
        }
        return result;
    }
}
