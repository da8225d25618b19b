/*
 * Scales this checkable text view's font so the text fits the view's measured size minus padding.
 * setText marks a refit as pending, and the next onDraw runs refitText. Once the view has a size,
 * refitText binary-searches pixel sizes between minFontSize and maxFontSize against a copy of the
 * view's paint, applies the result and clears the flag. Spacing passed to setLineSpacing is kept,
 * so the height check lays text out the way the view draws it.
 */
package com.zensazo.android.common.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zensazo.android.common.ui.R;

public class AutoResizeCheckedTextView extends CheckedTextView {

    private static final int MAX_SIZE = 1000;
    private static final int MIN_SIZE = 5;
    private TextPaint mTextPaint;
    private float mSpacingMult = 1.0f;
    private float mSpacingAdd = 0.0f;

    public AutoResizeCheckedTextView(Context context) {
        super(context);
        initialise(context, null);
    }

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise(context, attrs);
    }

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialise(context, attrs);
    }

    private void initialise(Context context, AttributeSet attrs) {
        mTextPaint = new TextPaint();
        maxFontSize = MAX_SIZE;
        minFontSize = MIN_SIZE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.YtkUiAutoResizeCheckedTextView, 0, 0);
            // Both sizes are pixels, and the defaults count as pixels too. With no attrs (the
            // Context-only constructor), maxFontSize and minFontSize keep the defaults set above.
            maxFontSize = a.getDimension(R.styleable.YtkUiAutoResizeCheckedTextView_ytkuiMaxFontSize,
                    MAX_SIZE);
            minFontSize = a.getDimension(R.styleable.YtkUiAutoResizeCheckedTextView_ytkuiMinFontSize,
                    MIN_SIZE);
            limitWidthOnly = a.getBoolean(
                    R.styleable.YtkUiAutoResizeCheckedTextView_ytkuiLimitWidthOnly, false);
            a.recycle();
        }
    }

    private float maxFontSize;
    private float minFontSize;
    private boolean limitWidthOnly;

    /**
     * Left without an initializer, so a setText made from inside the superclass constructor
     * keeps its refit pending.
     */
    private boolean needRefit;

    @Override
    protected void onDraw(Canvas canvas) {
        // Refitting happens at draw time, when the measured size is known. The setTextSize call it
        // makes does not go through setText, so the flag stays cleared.
        if (needRefit) {
            refitText(getText().toString(), getMeasuredWidth(), getMeasuredHeight());
        }
        super.onDraw(canvas);
    }

    private void refitText(String text, int textWidth, int textHeight) {
        // A view not yet measured has size 0. Returning here leaves needRefit set, so the next
        // draw tries again.
        if (textWidth <= 0 || textHeight <= 0) {
            return;
        }

        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        int targetHeight = textHeight - this.getPaddingTop() - this.getPaddingBottom();
        mTextPaint.set(this.getPaint());
        float low = minFontSize;
        float high = maxFontSize;
        float lastGoodSize = minFontSize;

        while (low <= high) {
            float mid = (low + high) / 2;
            mTextPaint.setTextSize(mid);
            // The width is that of the whole text on one unwrapped line, so a size passes only if
            // the text fits on a single line. The height comes from a StaticLayout wrapped at
            // targetWidth.
            int realWidth = (int) (mTextPaint.measureText(text));
            int realHeight = getTextHeight(text, targetWidth);
            // Touching a limit counts as too big, and limitWidthOnly skips the height test. With
            // min 10, max 20 and sizes under 15 fitting: mid 15 fails (high 14), 12 fits (low 13),
            // 13.5 fits (low 14.5), then the loop ends and 13.5 is set.
            if (realWidth >= targetWidth || (!limitWidthOnly && realHeight >= targetHeight)) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }

        // subtract 1 to make sure it fits
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, low - 1);
        needRefit = false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        needRefit = true;
    }

    private int getTextHeight(CharSequence text, int targetWidth) {
        StaticLayout layout = new StaticLayout(text, mTextPaint, targetWidth, Layout.Alignment.ALIGN_NORMAL,
                mSpacingMult, mSpacingAdd, true);
        return layout.getHeight();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored for getTextHeight, whose StaticLayout must use the spacing the view draws with.
        mSpacingMult = mult;
        mSpacingAdd = add;
    }
}
