package com.zensazo.android.common.layout;

import android.view.View;

/**
 * Keeps a view at a fixed height/width ratio. The base side is the measured width (or height),
 * and the other side is derived from it.
 */
public class AspectRatio {

    /** height / width */
    private final double ratio;
    private final boolean baseOnWidth;

    private AspectRatio(double ratio, boolean baseOnWidth) {
        this.ratio = ratio;
        this.baseOnWidth = baseOnWidth;
    }

    /**
     * @param ratio       height divided by width
     * @param baseOnWidth true to keep the measured width and derive the height, false for the
     *                    other way round
     */
    public static AspectRatio makeAspectRatio(double ratio, boolean baseOnWidth) {
        return new AspectRatio(ratio, baseOnWidth);
    }

    public static AspectRatio makeAspectRatio(float ratio, boolean baseOnWidth) {
        return new AspectRatio(ratio, baseOnWidth);
    }

    public double getRatio() {
        return ratio;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    /**
     * Exact width and height specs for the view, from its current measured size.
     *
     * @return {widthMeasureSpec, heightMeasureSpec}
     */
    public int[] makeMeasureSpec(View view) {
        int width;
        int height;
        if (baseOnWidth) {
            width = view.getMeasuredWidth();
            height = (int) Math.round(width * ratio);
        } else {
            height = view.getMeasuredHeight();
            width = ratio == 0 ? 0 : (int) Math.round(height / ratio);
        }
        return new int[]{
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        };
    }
}
