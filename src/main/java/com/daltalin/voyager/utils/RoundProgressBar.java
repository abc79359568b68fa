/*
 * Draws a full ring in ringColor and, over it, a progressColor arc that starts at twelve o'clock
 * and sweeps clockwise. setMax and setProgress each store their value and invalidate, so the next
 * onDraw uses it.
 */
package com.daltalin.voyager.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc is drawn in proportion to progress / max. The default max is 300, the raw
 * speed cap the frame handlers allow.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 300;
    private float progress;
    /**
     * Protected so that subclasses such as NavigationRoundProgressBar can set their own colours in
     * their constructors.
     */
    protected int ringColor = Color.LTGRAY;
    protected int progressColor = Color.rgb(0x4c, 0xaf, 0x50);

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side, for example 24 px on a 288 px wide view.
        float width = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(width);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the whole stroke width keeps the stroke, which is centred on this radius,
        // inside the view.
        float radius = Math.min(cx, cy) - width;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(ringColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        // Progress above max is capped, so the sweep is at most a full circle. For example,
        // progress 150 of max 300 sweeps 180 degrees, from twelve o'clock to six.
        canvas.drawArc(oval, -90, 360 * Math.min(progress, max) / max, false, paint);
    }
}
