package com.zensazo.android.common.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a full background ring with an arc on top whose sweep follows value / max.
 * The arc starts at startAngle (degrees, 0 = 3 o'clock, 270 = 12 o'clock) and runs clockwise.
 */
public class ArcProgressView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int progressStartColor;
    private int progressEndColor;
    private int startAngle = 270;
    private float minSweepAngle = 0f;

    private float value = 0f;
    private float max = 100f;

    public ArcProgressView(Context context) {
        super(context);
        setupPaints();
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaints();
    }

    public ArcProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPaints();
    }

    private void setupPaints() {
        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @param backgroundColorRes    color resource of the ring behind the arc
     * @param progressStartColorRes color resource at the start of the arc
     * @param progressEndColorRes   color resource at the end of the arc (same as the start for a
     *                              plain color)
     * @param strokeWidth           ring width in pixels
     * @param startAngle            where the arc begins, in degrees
     * @param minSweepAngle         smallest sweep drawn once there is any progress, in degrees
     * @param roundCap              round ends of the arc
     */
    public void init(int backgroundColorRes, int progressStartColorRes, int progressEndColorRes,
                     int strokeWidth, int startAngle, float minSweepAngle, boolean roundCap) {
        Context context = getContext();
        backgroundPaint.setColor(ContextCompat.getColor(context, backgroundColorRes));
        progressStartColor = ContextCompat.getColor(context, progressStartColorRes);
        progressEndColor = ContextCompat.getColor(context, progressEndColorRes);
        progressPaint.setColor(progressStartColor);
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        this.startAngle = startAngle;
        this.minSweepAngle = minSweepAngle;
        progressPaint.setShader(null);
        invalidate();
    }

    /**
     * Shows value out of max; the value is clamped to 0..max.
     */
    public void setData(float value, float max) {
        this.max = max <= 0 ? 1f : max;
        this.value = Math.max(0f, Math.min(value, this.max));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public float getMax() {
        return max;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(backgroundPaint.getStrokeWidth(), progressPaint.getStrokeWidth());
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= stroke) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawArc(oval, 0, 360, false, backgroundPaint);

        if (value <= 0) {
            return;
        }
        if (progressStartColor != progressEndColor && progressPaint.getShader() == null) {
            SweepGradient gradient = new SweepGradient(cx, cy,
                    new int[]{progressStartColor, progressEndColor}, null);
            Matrix matrix = new Matrix();
            matrix.setRotate(startAngle, cx, cy);
            gradient.setLocalMatrix(matrix);
            progressPaint.setShader(gradient);
        }
        float sweep = Math.max(360f * value / max, minSweepAngle);
        canvas.drawArc(oval, startAngle, Math.min(sweep, 360f), false, progressPaint);
    }
}
