/*
 * Keeps a single-line text view built from a start, a middle and an end part within the width it
 * is given, cutting only the middle part. When the width is AT_MOST or EXACTLY, onMeasure compares
 * the full text's width with the room. If it does not fit, it shows the start, a shortened middle
 * and the end through showShortened, while the stored parts stay whole. Once the full text fits
 * again, it is restored and measured anew.
 */
package com.zensazo.android.common.ui.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zensazo.android.common.util.StringUtils;

/**
 * 宽度固定的单行textview，输入参数为左中右三部分的文字，当中间部分文字过多的时候会被ellipsize
 */
public class SingleLineTextView extends TextView {

    private String start;
    private String text;
    private String end;
    private boolean shortened;

    public SingleLineTextView(Context context) {
        super(context);
        init();
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        setSingleLine(true);
    }

    /**
     * Sets only the middle part; start and end keep their earlier values.
     */
    public void setText(String text) {
        super.setText(text);
        this.text = text;
        shortened = false;
    }

    public void setText(String start, String text, String end) {
        super.setText(start + text + end);
        this.start = start;
        this.text = text;
        this.end = end;
        shortened = false;
    }

    /**
     * Skips text that is already shown, so repeated measure passes do not set the same text again.
     */
    private void showShortened(String shown) {
        shortened = true;
        if (!shown.contentEquals(getText())) {
            super.setText(shown);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = getMeasuredWidth();
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            Paint paint = getPaint();
            // While shortened, the text on screen is the cut one, so the full text is rebuilt from
            // the stored parts to test whether it now fits.
            String shown = shortened ? start + text + end : getText().toString();
            if (shortened) {
                // The measure above saw the shortened text, so under AT_MOST its width is not the
                // room the full text has; the spec's size is.
                viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            }
            float textWidth = paint.measureText(shown);
            if (textWidth > viewWidth) {
                if (start == null) {
                    start = "";
                }
                if (end == null) {
                    end = "";
                }
                float startWidth = paint.measureText(start);
                float endWidth = paint.measureText(end);
                float textSize = paint.getTextSize();
                // This is the room left for the middle part. A 200 px view with a 40 px start and
                // a 30 px end leaves 130 px, which is enough at a 16 px text size. With less room
                // than one text size, nothing is shown at all.
                float availableTextWidth = viewWidth - startWidth - endWidth;
                if (Float.compare(availableTextWidth, textSize) >= 0) {
                    String forcedText = StringUtils.forceEllipsizeEnd(text, availableTextWidth, textSize);
                    // Only the shown text changes; text still holds just the middle part.
                    showShortened(start + forcedText + end);
                } else {
                    showShortened("");
                }
            } else if (shortened) {
                shortened = false;
                super.setText(shown);
                // Measured again so the size fits the full text, not the shortened one.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
