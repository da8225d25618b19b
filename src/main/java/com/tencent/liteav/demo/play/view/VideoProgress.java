/*
 * Draws a thin horizontal progress track with a round thumb and lets the user drag it to choose a
 * value from 0 to max. Callers push progress through renderProgress and set max and the locked
 * flag. A touch clamps the finger's x, converts it to progress, redraws and reports to
 * OnProgressChangeListener, with an extra finish callback on lift. Touch conversion uses the width
 * cached in onMeasure, while drawing uses the current view width.
 */
package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.liteav.demo.play.R;
import com.zensazo.android.common.app.util.UiUtils;

public class VideoProgress extends View {
    private int progress;
    private int progressBarHoriOffset = 0;

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    private int max;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int measuredWidth;

    public Boolean getLocked() {
        return isLocked;
    }

    public void setLocked(Boolean locked) {
        isLocked = locked;
    }

    /**
     * While true, the thumb is hidden and onTouchEvent returns false, so the view does not consume
     * touches.
     */
    private Boolean isLocked = false;

    public void renderProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public VideoProgress(Context context) {
        super(context);
    }

    public VideoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Pixel length of the filled part, e.g. progress 30 of max 120 on a 400 px view fills 100
        // px.
        int drawuntil = (int) (progress / (float) max * width);
        // The track is 3 dp tall, centred vertically.
        int top = getHeight() / 2 - UiUtils.dip2pix(1.5f);
        int bottom = getHeight() / 2 + UiUtils.dip2pix(1.5f);
        int radius = UiUtils.dip2pix(7.5f);

        paint.setColor(getResources().getColor(R.color.bg_026));
        canvas.drawRect(0, top, width, bottom, paint);
        // The thumb below also uses this colour, because the paint colour is not changed again.
        paint.setColor(getResources().getColor(R.color.bg_001));
        canvas.drawRect(0, top, drawuntil, bottom, paint);

        int circleX;

        // Clamps the thumb centre so that the 7.5 dp circle stays fully inside the view at both
        // ends.
        if (drawuntil < radius) {
            circleX = radius;
        } else if (drawuntil > width - radius) {
            circleX = width - radius;
        } else {
            circleX = drawuntil;
        }
        if (!isLocked) {
            canvas.drawCircle(circleX, getHeight() / 2, radius, paint);
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLocked) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        // Down, move and up events all update the progress and notify the listener; only up also
        // reports the finish.
        int progressNow = computeProgress(normalizeEventX(event.getX()));
        renderProgress(progressNow);
        if (listener != null) {
            listener.onProgressChange(progressNow);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onProgressFinish(progressNow);
            }

        }

        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    /**
     * Clamps x to the range from progressBarHoriOffset to measuredWidth minus that offset, so
     * drags past either edge map to the end values.
     */
    private float normalizeEventX(float eventX) {
        int max = measuredWidth - progressBarHoriOffset;
        if (eventX < progressBarHoriOffset) {
            return progressBarHoriOffset;
        } else if (eventX > max) {
            return max;
        }
        return eventX;
    }

    /**
     * Converts x to progress by proportion and rounds it, e.g. x 100 on a 400 px view with max 120
     * gives 30.
     */
    private int computeProgress(float eventX) {
        return Math.round((eventX - progressBarHoriOffset) / measuredWidth * max);
    }

    public interface OnProgressChangeListener {
        void onProgressChange(int progress);

        void onProgressFinish(int progress);
    }

    private OnProgressChangeListener listener;

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }


}
