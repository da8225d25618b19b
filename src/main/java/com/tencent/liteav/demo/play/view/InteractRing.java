/*
 * Draws a ring that the user must trace clockwise with one finger to unlock, and reports the
 * result when the finger lifts. Touch events go to handleMove, which maps each point to a screen
 * quadrant and to a clockwise angle from 12 o'clock. Those values drive a small state machine held
 * in success, startSuccess, finishedZoneCode and completedAngle. onDraw paints the grey track, the
 * green progress arc starting at the top, a hint overlay and a lock icon at the current angle. It
 * also stores the ring centre that the touch math reads. On lift, handleFinalResult shows a toast,
 * sends broadcasts on success and resets the state; a cancelled gesture resets it without a toast.
 */
package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.utils.FrogBroadcastHelper;
import com.zensazo.android.common.toast.ToastUtils;

// 此文件用于实现环形滑动解锁的功能。
public class InteractRing extends View {
    private Paint bgPaint = null;
    private Paint sectorPaint = null;
    private Paint logoPaint;
    /**
     * Width in pixels of both the track and the progress stroke; onDraw also insets the ring from
     * the view edges by 1.3 times this value on each side.
     */
    private float strokeWidth = 38;
    /**
     * Sweep in degrees, clockwise from 12 o'clock, of the green arc and of the lock icon's
     * position, where 360 is a full loop; press, lift and cancel reset it to 0.
     */
    private float completedAngle = 1;
    private float scaleRate = 0.8f;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; moves update touchedX and touchedY
     * but otherwise have no effect while it is false.
     */
    private boolean isHolding = false;
    /**
     * Stays true until the first move of a gesture has chosen the start quadrant; lift and cancel
     * set it back to true.
     */
    private boolean firstTouch = true;
    private int centerX = 0;
    private int centerY = 0;
    /**
     * Set once the trace returns from quadrant 4 to quadrant 1; after that, moves are ignored
     * until lift.
     */
    private boolean success = false;
    /**
     * Whether the current gesture is still a valid clockwise trace; once false it stays false for
     * the rest of the gesture, because only the first move can set it to true.
     */
    private boolean startSuccess = false;
    /**
     * Last quadrant the valid trace reached, or -1 while a trace that began in quadrant 4 has not
     * yet entered quadrant 1.
     */
    private int finishedZoneCode = -1;
    private int touchedX = 0;
    private int touchedY = 0;


    public InteractRing(Context context) {
        super(context);
        bindTouchListener();
    }

    public InteractRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindTouchListener();
    }

    public InteractRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindTouchListener();
    }


    private void bindTouchListener() {
        setOnTouchListener(touchListener);
    }

    /**
     * Returns true for every action so that the view keeps receiving the rest of the gesture.
     */
    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    //手按下，保持准备完成动画
                    isHolding = true;
                    // Each press restarts the sweep from zero; the other trace fields already hold
                    // their initial values or the reset from the previous lift or cancel.
                    completedAngle = 0;
                    postInvalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    handleMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    //手松开，重置按钮状态并提示
                    isHolding = false;
                    firstTouch = true;
                    handleFinalResult();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // 手势被取消，不提示结果，只重置状态
                    isHolding = false;
                    firstTouch = true;
                    success = false;
                    startSuccess = false;
                    finishedZoneCode = -1;
                    completedAngle = 0;
                    postInvalidate();
                    break;
            }
            return true;
        }
    };

    /**
     * Maps a point to a quadrant around the ring centre, numbered clockwise from the top right: 1
     * top right, 2 bottom right, 3 bottom left, 4 top left, since screen y grows downward. Points
     * exactly on a centre line count as right or bottom, so the centre itself gives 2.
     */
    private int caculZoneCode(int x, int y) {
        int escapeX = x - centerX;
        boolean halfX = (escapeX < 0);
        int escapeY = y - centerY;
        boolean halfY = (escapeY < 0);
        if (halfX) {
            if (halfY) {
                //一
                return 4;
            } else {
                //四
                return 3;
            }
        } else {
            if (halfY) {
                //二
                return 1;
            } else {
                //三
                return 2;
            }
        }
    }

    /**
     * Returns the clockwise angle in degrees from 12 o'clock to the point; the quadrant picks the
     * arctangent ratio and the offset. With the centre at (200,200): (210,190) gives 45, (210,210)
     * gives 135, (190,210) gives 225 and (190,190) gives 315. A point level with the centre
     * returns 90 on the right and 270 on the left.
     */
    private float caculAngel(int x, int y) {
        int code = caculZoneCode(x, y);
        switch (code) {
            case 1:
                if (centerY == y) {
                    return 90;
                }
                return (float) (Math.atan((double) (x - centerX) / (centerY - y)) / Math.PI * 180d);
            case 2:
                if (centerY == y) {
                    return 90;
                }
                return (float) (180d - Math.atan((double) (x - centerX) / (y - centerY)) / Math.PI * 180d);
            case 3:
                if (centerY == y) {
                    return 270;
                }
                return (float) (Math.atan((double) (centerX - x) / (y - centerY)) / Math.PI * 180d + 180d);
            case 4:
                if (centerY == y) {
                    return 270;
                }
                return (float) (360d - (Math.atan((double) (centerX - x) / (centerY - y)) / Math.PI * 180d));
            default:
                return 0;
        }
    }

    /**
     * Runs the trace state machine. The gesture must begin in quadrant 4 or 1, then move only
     * within a quadrant or on to the next one clockwise (1, 2, 3, 4), and entering 1 from 4
     * completes the loop. Any other jump clears startSuccess, which freezes the arc for the rest
     * of the gesture. Example: start in 4, enter 1, pass through 2 and 3, reach 4, then entering 1
     * sets completedAngle to 360 and success to true.
     */
    private void handleMove(MotionEvent event) {
        // A redraw is requested on every move, including moves that are ignored below.
        postInvalidate();
        if (success) {

            return;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        touchedX = x;
        touchedY = y;
        if (!isHolding) {
            return;
        }
        // The first move after a press decides whether a trace can start at all; a gesture that
        // begins in quadrant 2 or 3 can never succeed.
        if (firstTouch) {
            int code = caculZoneCode(x, y);
            if (code == 4) {
                startSuccess = true;
                finishedZoneCode = -1;
            } else if (code == 1) {
                startSuccess = true;
                finishedZoneCode = 1;
            } else {
                startSuccess = false;
            }
            firstTouch = false;
        } else {
            if (startSuccess) {
                switch (finishedZoneCode) {
                    // Started in quadrant 4: staying there leaves the sweep at 0, and entering
                    // quadrant 1 begins measuring the angle.
                    case -1: {
                        int code = caculZoneCode(x, y);
                        if (code == 4) {
                            return;
                        } else if (code == 1) {
                            finishedZoneCode = code;
                            completedAngle = caculAngel(x, y);
                        } else {
                            startSuccess = false;
                        }

                        break;
                    }
                    // Last quadrant: moving back into quadrant 1 closes the loop and pins the
                    // sweep at a full circle instead of the small angle quadrant 1 would give.
                    case 4: {
                        int code = caculZoneCode(x, y);
                        if (code == 4) {
                            finishedZoneCode = code;
                            completedAngle = caculAngel(x, y);
                        } else if (code == 1) {
                            completedAngle = 360;
                            success = true;
                        } else {
                            startSuccess = false;
                        }
                        break;
                    }
                    case 3: {
                        int code = caculZoneCode(x, y);
                        if (code == 3) {
                            finishedZoneCode = code;
                            completedAngle = caculAngel(x, y);
                        } else if (code == 4) {
                            finishedZoneCode = code;
                            completedAngle = caculAngel(x, y);
                        } else {
                            startSuccess = false;
                        }
                        break;
                    }
                    case 2: {
                        int code = caculZoneCode(x, y);
                        if (code == 2) {
                            finishedZoneCode = code;
                            completedAngle = caculAngel(x, y);
                        } else if (code == 3) {
                            finishedZoneCode = code;
                            completedAngle = caculAngel(x, y);
                        } else {
                            startSuccess = false;
                        }
                        break;
                    }
                    case 1: {
                        int code = caculZoneCode(x, y);
                        if (code == 1) {
                            completedAngle = caculAngel(x, y);
                        } else if (code == 2) {
                            finishedZoneCode = code;
                            completedAngle = caculAngel(x, y);
                        } else {
                            startSuccess = false;
                        }
                        break;
                    }
                }
            }
        }


    }

    /**
     * Called on every lift. It shows a success or failure toast, and on success also sends a local
     * broadcast with this action and a named event through FrogBroadcastHelper. It then clears the
     * trace state and redraws; the touch listener resets isHolding and firstTouch before calling
     * it.
     */
    private void handleFinalResult() {
        if (success) {
            ToastUtils.toast("解锁成功", false);
            Intent intent = new Intent();
            intent.setAction("com.vallenix.android.eva.dialog.circle.success");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            FrogBroadcastHelper.INSTANCE.broadcastFrogEvent(getContext(), "babyDialogUnlock");

        } else {
            ToastUtils.toast("解锁失败", false);
        }
        success = false;
        startSuccess = false;
        finishedZoneCode = -1;
        completedAngle = 0;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paints are created on the first draw and reused on later draws.
        if (bgPaint == null) {
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(0XFFE9E9E9);
            bgPaint.setStyle(Paint.Style.STROKE);
            bgPaint.setStrokeWidth(strokeWidth);
        }

        if (sectorPaint == null) {
            sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            sectorPaint.setColor(0XFF61C15B);
            sectorPaint.setStyle(Paint.Style.STROKE);
            sectorPaint.setStrokeWidth(strokeWidth);
            sectorPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        if (logoPaint == null) {
            logoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            logoPaint.setStyle(Paint.Style.FILL);
        }

        // The ring geometry comes from the clip bounds on every draw, and the centre stored here
        // is what caculZoneCode and caculAngel measure against.
        Rect rect = canvas.getClipBounds();
        RectF rectF = new RectF(rect);

        centerX = rect.centerX();
        centerY = rect.centerY();
        // Insets the ring box by 1.3 stroke widths per side: with strokeWidth 38 that is 49.4 px,
        // so a 400 px square gives a box from 49.4 to 350.6.
        rectF.left = rectF.left + paddingStrokeWidthRate * strokeWidth;
        rectF.top = rectF.top + paddingStrokeWidthRate * strokeWidth;
        rectF.bottom = rectF.bottom - paddingStrokeWidthRate * strokeWidth;
        rectF.right = rectF.right - paddingStrokeWidthRate * strokeWidth;

        float canvasCouldUseBitmap = Math.min(rect.width(), rect.height());
        float logoWidth = scaleRate * canvasCouldUseBitmap;

        canvas.drawArc(rectF, 0, 360, false, bgPaint);
        // drawArc puts 0 degrees at 3 o'clock and sweeps clockwise, so starting at -90 makes the
        // arc begin at 12 o'clock, matching the angles from caculAngel.
        canvas.drawArc(rectF, -90, completedAngle, false, sectorPaint);

        // The lock icon is decoded and scaled only once, to a square 0.2 times the shorter canvas
        // side at the first draw; later size changes keep that size.
        if (lockBtn == null) {
            lockBtn = BitmapFactory.decodeResource(getResources(), R.drawable.lock_logo);
            lockBtn = Bitmap.createScaledBitmap(lockBtn, (int) (scaleWidthRate * canvasCouldUseBitmap), (int) (scaleWidthRate * canvasCouldUseBitmap), false);
        }

        // Radius of the icon's path: when the clip rect starts at x 0, the box midpoint is half
        // the width, so this equals the ring radius, e.g. (int)(200 - 49.4) = 150 for a 400 px
        // square.
        int arcR = (int) ((rectF.left + rectF.right) / 2f - paddingStrokeWidthRate * strokeWidth);

        // 按已完成角度计算锁图标在圆环上的位置
        double x = Math.sin((completedAngle / 180f) * Math.PI) * arcR;
        // Sine gives the horizontal offset and cosine the vertical one, so 0 degrees sits at the
        // top and angles grow clockwise; y is subtracted below because screen y grows downward. At
        // 90 degrees the icon sits arcR to the right of the centre.
        double y = Math.cos((completedAngle / 180f) * Math.PI) * arcR;

        int smallX = (int) (centerX + x);
        int smallY = (int) (centerY - y);


        // The hint overlay is scaled once, to the ring box grown by one stroke width so that it
        // covers the outer edge of the stroke, and is drawn shifted by half a stroke to line up
        // with the ring.
        if (ringHintLine == null) {
            ringHintLine = BitmapFactory.decodeResource(getResources(), R.drawable.ring_hint_line);
            ringHintLine = Bitmap.createScaledBitmap(ringHintLine, (int) (rectF.width() + strokeWidth), (int) (rectF.height() + strokeWidth), false);
        }
        canvas.drawBitmap(ringHintLine, (float) (rectF.left - 0.5 * strokeWidth), (float) (rectF.top - strokeWidth * 0.5), logoPaint);

        int x1 = lockBtn.getWidth();
        int y1 = lockBtn.getHeight();
        int x2 = (int) (x1 * 0.5);
        int y2 = (int) (y1 * 0.5);

        // Subtracting half the icon size centres the icon on the point on the ring; it is drawn
        // last, so it appears above the arcs and the overlay.
        canvas.drawBitmap(lockBtn, smallX - x2, smallY - y2, logoPaint);

    }

    private Bitmap lockBtn;
    private float scaleWidthRate = 0.2f;
    private float paddingStrokeWidthRate = 1.3f;
    private Bitmap ringHintLine = null;


}
