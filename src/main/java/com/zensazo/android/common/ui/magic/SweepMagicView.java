/*
 * Draws an arc stroked with a two-color sweep gradient whose length animates from zero to a target
 * angle. render stores the target and gradient stops and, unless deferred, resets the angle and
 * calls startAnim, which sizes steps on a 0 to 100 scale and converts them back to degrees.
 * AnimHandler advances the angle on delayed messages, invalidating each frame, and passes the
 * final angle to the SweepMagicViewDelegate. onDraw paints into an offscreen bitmap cleared every
 * frame, then copies it onto the view.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.app.util.YtkImageUtils;
import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.ui.R;
import com.zensazo.android.common.ui.constant.UiConst;

public class SweepMagicView extends View implements IMagicView {

	private static final int SWEEP_START_ANGLE = 1;

	private static final int DEFAULT_SLOT = 1;
	private static final float DEFAULT_PAINT_WIDTH = UiConst.DIP1;

	private Canvas canvas;
	private Bitmap bitmap;
	private Paint paint;

	private float paintWidth;
	private int centerX;
	private int centerY;

	private float targetAngle;
	private float angle;
	private float slot;
	private int delay;

	float[] positions;
	int[] colors = new int[2];

	private AnimHandler handler;

	private SweepMagicViewDelegate delegate;

	public SweepMagicView(Context context) {
		this(context, null);
	}

	public SweepMagicView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SweepMagicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * paintWidth comes from the ytkuiPaintWidth attribute, defaulting to one DIP, and sets the
	 * round-capped stroke.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.YtkUiSweepMagicView);
		if (a != null) {
			paintWidth = a.getDimension(
					R.styleable.YtkUiSweepMagicView_ytkuiPaintWidth,
					DEFAULT_PAINT_WIDTH);
		}
		a.recycle();
		handler = new AnimHandler();
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(paintWidth);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
			centerX = getMeasuredWidth() / 2;
			centerY = getMeasuredHeight() / 2;
		}
	}

	/**
	 * Until this is called both colors stay 0.
	 */
	public void setColors(int startColor, int endColor) {
		colors[0] = ThemeUtils.processColor(getContext(), startColor);
		colors[1] = ThemeUtils.processColor(getContext(), endColor);
	}

	/**
	 * Non-positive angles leave the state untouched and only redraw.
	 */
	public void renderWithoutMagic(float angle) {
		if (angle > 0) {
			handler.clear();
			targetAngle = angle;
			this.angle = angle;
		}
		invalidate();
	}

	public void render(float angle) {
		render(angle, true);
	}

	public void render(float angle, boolean needMagic) {
		render(angle, 1, needMagic);
	}

	/**
	 * positions ends the gradient at the target's share of a full circle, e.g. 180 degrees gives
	 * {0, 0.5}, so the end color lands where the finished arc ends; with needMagic false nothing
	 * animates until startMagic.
	 */
	public void render(float angle, int times, boolean needMagic) {
		targetAngle = angle;
		positions = new float[] { 0,
				Math.min(targetAngle * 1.0f / 360, 1) };
		if (!needMagic) {
			return;
		}
		handler.clear();
		this.angle = 0;
		startAnim(this.angle, times);
	}

	/**
	 * The bitmap is made once at the first drawn size and reused; a failure is logged and leaves
	 * it null.
	 */
	private void createBitmapIfNeeded(int w, int h) {
		if (bitmap == null) {
			try {
				YtkImageUtils.recycleIfNeed(bitmap);
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(bitmap);
			} catch (Exception e) {
				L.e(this, e);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (targetAngle <= 0)
			return;
		createBitmapIfNeeded(getMeasuredWidth(), getMeasuredHeight());
		drawPath();
		if (bitmap != null)
			canvas.drawBitmap(bitmap, 0, 0, paint);
	}

	/**
	 * The 90-degree rotation moves angle 0 from the right to the bottom for both arc and gradient,
	 * keeping them aligned; insetting by paintWidth keeps the stroke inside the padding.
	 */
	private void drawPath() {
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		canvas.save();
		canvas.rotate(90, centerX, centerY);
		Path mPath = new Path();
		float x1 = getPaddingLeft() + paintWidth;
		float y1 = getPaddingTop() + paintWidth;
		float x2 = getWidth() - getPaddingRight() - paintWidth;
		float y2 = getHeight() - getPaddingBottom() - paintWidth;
		// The arc begins at one degree and sweeps angle minus one, so it ends at angle.
		mPath.arcTo(new RectF(x1, y1, x2, y2), SWEEP_START_ANGLE, angle
				- SWEEP_START_ANGLE, true);
		// 渐变
		SweepGradient sweepGradient = new SweepGradient(centerX, centerY,
				colors, positions);
		paint.setShader(sweepGradient);
		canvas.drawPath(mPath, paint);
		canvas.restore();
	}

	private void startAnim(float start, float times) {
		if (targetAngle <= start) {
			angle = targetAngle;
			invalidate();
			onMagicEnd();
			return;
		}

		// Example: target 180 gives stop 50, delay round(800/50)=16 raised to 25 ms, slot
		// round(25*50/800)=2, converted to 2*180/50=7.2 degrees, so 25 steps of 25 ms reach 180.
		int stop = Math.max(1, (int) (targetAngle / 360 * 100));

		float diff = stop - start;
		int delay = Math.round(times * MagicIntView.MAGIC_DURATION / diff);
		if (delay < MagicIntView.MAGIC_DELAY_MIN) {
			delay = MagicIntView.MAGIC_DELAY_MIN;
		}
		float slot = Math.round(delay * diff / MagicIntView.MAGIC_DURATION);
		if (slot < DEFAULT_SLOT) {
			slot = DEFAULT_SLOT;
		}
		this.delay = delay;
		this.slot = slot * targetAngle / stop;

		handler.sendAnimMessage(start);
	}

	private void onMagicEnd() {
		if (delegate != null) {
			delegate.onMagicEnd(targetAngle);
		}
	}

	private class AnimHandler extends Handler {
		public static final int MSG_ANIM = 0;

		public void clear() {
			removeMessages(MSG_ANIM);
		}

		public void sendAnimMessage(float number) {
			sendMessageDelayed(obtainMessage(MSG_ANIM, number), delay);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ANIM:
				angle = (Float) msg.obj;
				invalidate();
				// The clamped step below makes the last frame equal targetAngle before onMagicEnd
				// runs.
				if (Float.compare(angle, targetAngle) >= 0) {
					clear();
					onMagicEnd();
					return;
				}
				angle += slot;
				if (Float.compare(angle, targetAngle) > 0) {
					angle = targetAngle;
				}
				sendAnimMessage(angle);
				return;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public void startMagic() {
		// needMagic stays true after finishing, so this angle check prevents replays; a call
		// mid-animation, with angle still below target, restarts from zero.
		if (needMagic() && Float.compare(angle, targetAngle) != 0) {
			render(targetAngle, true);
		}
	}

	@Override
	public boolean needMagic() {
		return targetAngle != 0;
	}

	public void setDelegate(SweepMagicViewDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public int showMagicEarly() {
		return 0;
	}

	@Override
	public View getView() {
		return this;
	}

	public static interface SweepMagicViewDelegate {

		void onMagicEnd(float score);
	}
}
