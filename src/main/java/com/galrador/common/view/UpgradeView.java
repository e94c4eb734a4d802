/*
 * Draws a firmware-upgrade control whose look depends on `mode`. START, FAIL and CONNECT draw a
 * filled rounded pill with a fixed label. BAR_PROGRESS draws an outlined pill filled up to
 * `progress` percent, and CIRCLE_PROGRESS draws a ring with a clockwise arc; both show "N%".
 * HIDDEN draws nothing. The setters only store values and call invalidate, so all drawing happens
 * in onDraw. One shared Paint is restyled by each draw helper, so every helper sets its own style
 * and color before drawing. `circleRadius` depends on the view height and is filled in by
 * onSizeChanged.
 */
package com.galrador.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.common.R;

import density.DensityUtils;

public class UpgradeView extends View {

    /**
     * Read as a percentage but never clamped. A value such as 150 gives an arc sweep of 540
     * degrees and a bar fill wider than the view, though the bar fill stays clipped to the pill.
     */
    public int progress = 0;
    public int mode = MODE_START;


    public int strokeWidth;
    /**
     * Stays 0 until onSizeChanged runs, so a circle drawn before the first layout has no radius.
     */
    public int circleRadius;
    public int circleStrokeWidth;
    public int padding;

    public int textColor;
    public int trackColor;
    public int progressColor;
    //字体高度一半
    public float textHalfHeight;
    public Paint paint;

    public Path clipPath;
    public int cornerRadius;

    public static final int MODE_START = 0;
    public static final int MODE_CIRCLE_PROGRESS = 1;
    public static final int MODE_BAR_PROGRESS = 2;
    public static final int MODE_FAIL = 3;
    public static final int MODE_CONNECT = 4;
    /**
     * In this mode onDraw returns right after super, but the view still takes up its measured
     * space.
     */
    public static final int MODE_HIDDEN = 5;

    public UpgradeView(Context context) {
        this(context, null);
    }

    public UpgradeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        cornerRadius = DensityUtils.dp2px(context,27);
        padding = DensityUtils.dp2px(context,5f);
        textColor = Color.WHITE;
        progressColor = ContextCompat.getColor(context, R.color.color_17a9aa);
        trackColor = ContextCompat.getColor(context, R.color.color_9da1a9_50);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textSize = DensityUtils.sp2px(context, 14);
        paint.setTextSize(textSize);
        strokeWidth = DensityUtils.dp2px(context, 1);
        circleStrokeWidth = DensityUtils.dp2px(context, 4);
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        paint.getFontMetrics(fontMetrics);
        // Example: ascent -13 and descent 3 give a text height of 16 and a textHalfHeight of 8.
        textHalfHeight = (fontMetrics.descent - fontMetrics.ascent) / 2f;
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clipPath = new Path();
    }

    /**
     * Sets both values before one invalidate, so no frame is drawn with the new mode and the old
     * progress.
     */
    public void setModeAndProgress(@IntRange(from = MODE_START, to = MODE_HIDDEN) int mode, int p) {

        progress = p;
        this.mode = mode;
        invalidate();
    }

    public void setMode(@IntRange(from = MODE_START, to = MODE_HIDDEN) int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setProgress(int p) {
        progress = p;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == MODE_HIDDEN) {
            return;
        }
        String showText;
        if (mode == MODE_START) {
            drawFillBackground(canvas);
            showText = StringUtils.getString(R.string.device_setting_upgrade_start);
        } else if (mode == MODE_FAIL) {
            drawFillBackground(canvas);
            showText = StringUtils.getString(R.string.device_setting_upgrade_fail_retry);
        }else if (mode == MODE_CONNECT) {
            drawFillBackground(canvas);
            showText = StringUtils.getString(R.string.device_setting_upgrade_connect);
        } else if (mode == MODE_BAR_PROGRESS) {
            drawBarProgress(canvas);
            showText = progress + "%";
        } else {
            drawCircleProgress(canvas);
            showText = progress + "%";
        }
        // 绘制文字
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        float textWidth = paint.measureText(showText);
        // Despite its name, this is the left x where the text starts; drawText uses it as the left
        // edge, so the text ends up centered horizontally.
        float textCenterX = (getWidth() - textWidth) / 2;
        // Sets the baseline a quarter of the text height below the vertical middle. Example:
        // height 54 and textHalfHeight 8 put the baseline at 27 + 4 = 31.
        float textCenterY = getHeight() / 2f + textHalfHeight / 2;
        canvas.drawText(showText, textCenterX, textCenterY, paint);
    }

    public final void drawFillBackground(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        // The pill spans the full width and is inset by `padding` at the top and bottom only.
        canvas.drawRoundRect(0, padding, getWidth(), getHeight() - padding, cornerRadius, cornerRadius, paint);
    }

    public final void drawBarProgress(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);

        // 绘制圆角边框
        float left = strokeWidth / 2f;
        float top = padding;
        float right = getWidth() - strokeWidth / 2f;
        float bottom = getHeight() - padding;
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint);

        // 创建裁剪路径
        clipPath.reset();

        // Uses the same bounds as the outline just drawn, so the fill follows its rounded corners.
        clipPath.addRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, Path.Direction.CCW);

        // 保存 Canvas 状态
        int saveCount = canvas.save();

        // 绘制进度条
        canvas.clipPath(clipPath);

        paint.setStyle(Paint.Style.FILL);
        // The fill width is width × progress / 100. Example: width 200 and progress 37 give a fill
        // 74px wide, with its right end cut to the rounded shape by the clip.
        canvas.drawRect(0, padding, getWidth() * progress / 100f, getHeight() - padding, paint);

        // 恢复 Canvas 状态, 清除裁剪区域
        canvas.restoreToCount(saveCount);
    }

    public final void drawCircleProgress(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleStrokeWidth);
        paint.setColor(trackColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, paint);
        // Uses integer math, so it truncates. Example: progress 37 gives 13320 / 100 = 133
        // degrees.
        int angle = progress * 360 / 100;
        paint.setColor(progressColor);
        // The oval is 2 × circleRadius wide and, after onSizeChanged, about as tall (height minus
        // one stroke), so the arc lies over the track circle.
        RectF rectF = new RectF(getWidth() / 2f - circleRadius, circleStrokeWidth / 2f,
                getWidth() / 2f + circleRadius, getHeight() - circleStrokeWidth / 2f);
        // A start angle of 270 puts the arc's start at the top, and a positive sweep runs it
        // clockwise.
        canvas.drawArc(rectF, 270, angle, false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is measured from the START label plus 40dp of extra room, whatever mode is
        // current.
        int width = (int) paint.measureText(StringUtils.getString(R.string.device_setting_upgrade_start)) + DensityUtils.dp2px(getContext(), 40);
        setMeasuredDimension(Math.max(width, getMeasuredWidth()), getMeasuredHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Leaves room for the ring's stroke, which is centered on the radius. Example: height 108
        // and stroke 8 give a radius of 50, so the outer edge reaches 54, half the height.
        circleRadius = (getHeight() - circleStrokeWidth) / 2;
    }
}
