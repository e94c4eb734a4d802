/*
 * A battery drawn as an outline filled to its level (0 to 100 %): green while charging, orange
 * while discharging, red at or below its low level while discharging.
 */
package com.galrador.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a battery meter: an outline inset 2 px and a bar whose width is the level's share of the
 * inner width. Each setter stores or clamps its state and calls invalidate, so onDraw repaints
 * with the new level, low threshold or charging flag.
 */
public class ExtraBatteryView extends View {
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;
    private float lowLevel;
    private boolean charging;

    public ExtraBatteryView(Context context) {
        this(context, null);
    }

    public ExtraBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(4);
        outline.setColor(Color.parseColor("#666666"));
        fill.setStyle(Paint.Style.FILL);
    }

    public void setLevel(int level) {
        // Clamps to 0..100 so the bar never runs past the outline; 130 becomes 100 and -5 becomes
        // 0.
        this.level = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public void setLevel(float level) {
        setLevel(Math.round(level));
    }

    public void setLevel(long level) {
        // Clamps while still long, so a huge value cannot wrap into a wrong int level.
        setLevel((int) Math.max(0, Math.min(100, level)));
    }

    public void setLowLevel(float lowLevel) {
        this.lowLevel = lowLevel;
        invalidate();
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    public boolean isCharging() {
        return charging;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        canvas.drawRect(2, 2, w - 2, h - 2, outline);
        // Charging wins over low: at level 10 with low level 15 the bar is green while charging
        // and red otherwise; a level equal to lowLevel counts as low.
        fill.setColor(charging ? Color.parseColor("#4CAF50")
                : level <= lowLevel ? Color.parseColor("#F44336") : Color.parseColor("#FF9800"));
        // The bar fills the width minus 8 px in proportion to the level; at width 108 and level 50
        // it ends at 4 + 100 * 0.5 = 54.
        canvas.drawRect(4, 4, 4 + (w - 8) * level / 100f, h - 4, fill);
    }
}
