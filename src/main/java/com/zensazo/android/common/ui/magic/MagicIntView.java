/*
 * Displays an integer that counts up from zero through delayed Handler messages. render with
 * needMagic false only stores targetNumber, and a later startMagic, as MagicScrollDelegate calls
 * it, replays it as an animation. startAnim derives a step delay and increment from the range,
 * then AnimHandler renders each value until it reaches the number field, which render sets before
 * the first delayed message runs.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MagicIntView extends TextView implements IMagicView {

	public static final int MAGIC_DURATION = 800;
	public static final int MAGIC_DELAY_MIN = 25;

	public static String TEXT_UNKNOWN = "?";
	public static int NUMBER_UNKNOWN = -1;

	private AnimHandler handler;

	private Integer number;
	private Integer targetNumber;
	private int delay;
	private int slot;

	public MagicIntView(Context context) {
		super(context);
		init();
	}

	public MagicIntView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MagicIntView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		handler = new AnimHandler();
		setText("0");
	}

	/**
	 * Clearing targetNumber after the replay makes needMagic false, so later scroll checks skip
	 * this view.
	 */
	@Override
	public void startMagic() {
		if (needMagic() && targetNumber != number) {
			render(targetNumber, true);
			targetNumber = null;
		}
	}

	@Override
	public boolean needMagic() {
		return targetNumber != null;
	}

	public void renderWithoutMagic(int number) {
		handler.clear();
		if (number == NUMBER_UNKNOWN) {
			setText(TEXT_UNKNOWN);
			setNumber(NUMBER_UNKNOWN);
		} else {
			renderNumber(number);
			setNumber(number);
		}
	}

	public void render(int number) {
		render(number, true);
	}

	public void render(int number, boolean needMagic) {
		render(number, 1, needMagic);
	}

	/**
	 * Cancelling pending frames first stops an old animation from overwriting the new one; since
	 * number starts null, the first real value animates even though init shows 0.
	 */
	private void render(int number, int times, boolean needMagic) {
		if (!needMagic) {
			targetNumber = number;
			return;
		}
		if (number == NUMBER_UNKNOWN) {
			handler.clear();
			setText(TEXT_UNKNOWN);
			setNumber(NUMBER_UNKNOWN);
			return;
		}
		if (this.number == null || number != this.number) {
			handler.clear();
			startAnim(0, number, times);
			setNumber(number);
		}
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public int showMagicEarly() {
		return 0;
	}

	private void setNumber(int number) {
		this.number = number;
	}

	/**
	 * 开始动画
	 * 
	 */
	private void startAnim(int start, int stop, int times) {
		// Values at or below start, such as 0 or negatives other than NUMBER_UNKNOWN, are shown at
		// once.
		if (stop <= start) {
			renderNumber(stop);
			return;
		}
		float diff = stop - start;
		// Example: stop 100 gives delay round(800/100)=8, raised to 25 ms, and slot
		// round(25*100/800)=3, so 0,3,6..99,100 show over about 34 ticks; stop 20 gives delay 40
		// and slot 1.
		int delay = Math.round(times * MAGIC_DURATION / diff);
		if (delay < MAGIC_DELAY_MIN) {
			delay = MAGIC_DELAY_MIN;
		}
		int slot = Math.round(delay * diff / MAGIC_DURATION);
		if (slot < 1) {
			slot = 1;
		}
		this.delay = delay;
		this.slot = slot;

		handler.sendAnimMessage(start);
	}

	/**
	 * 渲染数字
	 * 
	 */
	private void renderNumber(int number) {
		setText(String.valueOf(number));
	}

	private class AnimHandler extends Handler {
		public static final int MSG_ANIM = 0;

		public void clear() {
			removeMessages(MSG_ANIM);
		}

		public void sendAnimMessage(int number) {
			sendMessageDelayed(obtainMessage(MSG_ANIM, number), delay);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ANIM:
				int start = (Integer) msg.obj;
				renderNumber(start);
				// The step below is clamped, so the exact target is rendered before stopping.
				if (start >= number) {
					clear();
					return;
				}
				int newStart = start + slot;
				if (newStart > number) {
					newStart = number;
				}
				sendAnimMessage(newStart);
				return;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
