/*
 * The app's copy of the RangeSeekBar widget (com.jaygoo.widget's, kept in the app's package): the
 * same bar, whose listener (seekbar.OnRangeChangedListener) hears this class, and which formats its
 * indicator text with a pattern ("%s A").
 */
package com.galrador.rangeseekbar;

import android.content.Context;
import android.util.AttributeSet;

import seekbar.OnRangeChangedListener;

public class RangeSeekBar extends com.jaygoo.widget.RangeSeekBar {
    private String indicatorTextStringFormat = "%s";

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        if (listener == null) {
            super.setOnRangeChangedListener((com.jaygoo.widget.OnRangeChangedListener) null);
            return;
        }
        super.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(com.jaygoo.widget.RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                listener.onRangeChanged(RangeSeekBar.this, leftValue, rightValue, isFromUser);
            }

            @Override
            public void onStartTrackingTouch(com.jaygoo.widget.RangeSeekBar view, boolean isLeft) {
                listener.onStartTrackingTouch(RangeSeekBar.this, isLeft);
            }

            @Override
            public void onStopTrackingTouch(com.jaygoo.widget.RangeSeekBar view, boolean isLeft) {
                listener.onStopTrackingTouch(RangeSeekBar.this, isLeft);
            }
        });
    }

    public void setIndicatorTextStringFormat(String format) {
        this.indicatorTextStringFormat = format;
    }

    public String getIndicatorTextStringFormat() {
        return indicatorTextStringFormat;
    }

    /** Moves the end of the bar, keeping its start. */
    public void setMaxProgress(float max) {
        setRange(getMinProgress(), max);
    }

    public void setRange(int min, int max) {
        setRange((float) min, (float) max);
    }

    public void setMaxProgress(int max) {
        setMaxProgress((float) max);
    }

    /** Sets the progress, kept within the bar's range. */
    public void setProgressSafely(float value) {
        setProgress(Math.max(getMinProgress(), Math.min(getMaxProgress(), value)));
    }

    public void setProgressSafely(int value) {
        setProgressSafely((float) value);
    }

    public void setProgress(int value) {
        setProgress((float) value);
    }

    /** Both thumbs at once: the lower and the upper value. */
    public void setProgressRange(float left, float right) {
        setProgress(left, right);
    }
}
