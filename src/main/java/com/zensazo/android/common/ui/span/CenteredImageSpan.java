/*
 * Draws a drawable resource inline in text, centred on the text's vertical middle, and makes the
 * line taller when the image is taller than the text. getDrawable loads the resource through
 * ThemeUtils.processDrawableResId and sets its bounds from 0,0 to its intrinsic size, so the
 * bottom of the bounds is the height and the right is the width. getSize and draw each load the
 * drawable afresh.
 */
package com.zensazo.android.common.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.zensazo.android.common.theme.ThemeUtils;

public class CenteredImageSpan extends DynamicDrawableSpan {

    private Context context;
    private int resId;

    public CenteredImageSpan(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, and (ascent + descent) / 2 is the text's middle, so the image top
        // goes half its height above that middle. For example, ascent -30, descent 8 and height 20
        // put the top at y - 21 and the bottom at y - 1.
        int transY = y + ((fm.descent + fm.ascent) - drawable.getBounds().bottom) / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            // When the image is taller than the text, the extra height is split evenly above and
            // below: ascent -30, descent 8 and height 50 give descent 14 and ascent -36. Otherwise
            // descent becomes 0 and ascent becomes -height.
            int topMargin = rect.bottom - (fm.descent - fm.ascent);
            int baseDescent = topMargin >= 0 ? fm.descent : 0;
            int bottomMargin = topMargin >= 0 ? rect.bottom - (fm.descent - fm.ascent) : 0;
            fm.descent = bottomMargin / 2 + baseDescent;
            fm.bottom = fm.descent;
            fm.ascent = -rect.bottom + fm.descent;
            fm.top = fm.ascent;
        }
        return rect.right;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = null;
        try {
            drawable = context.getResources()
                    .getDrawable(ThemeUtils.processDrawableResId(context, resId));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } catch (Exception e) {
            /* Drawable 找不到，不做任何事情 */
        }
        // Null when loading the resource throws.
        return drawable;
    }
}
