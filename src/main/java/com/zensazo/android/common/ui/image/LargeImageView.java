/*
 * Displays a bitmap in a vertical stack of ImageViews. Bitmaps taller than 4096 pixels are split
 * into horizontal strips 1000 pixels high. Each strip fills the width and keeps its aspect ratio,
 * so the stacked strips read as one image.
 */
package com.zensazo.android.common.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensazo.android.common.layout.YtkLinearLayout;

public class LargeImageView extends YtkLinearLayout {

    private static final int HEIGHT_THRESHOLD = 4096;
    private static final int HEIGHT_STEP = 1000;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /**
     * Appends views without removing earlier children, so a second call stacks its image below the
     * first.
     */
    public void setLargeImageBitmap(@NonNull Bitmap bitmap) {
        if (bitmap.getHeight() <= HEIGHT_THRESHOLD) {
            createImageView(bitmap);
        } else {
            int bmpHeight = bitmap.getHeight();
            // Ceiling division: a 4500-pixel bitmap gives 4 whole steps plus a remainder, so 5
            // strips; a bitmap exactly 5000 pixels high gives 5.
            int imgNum = bmpHeight / HEIGHT_STEP;
            if (bmpHeight % HEIGHT_STEP != 0) {
                imgNum++;
            }
            for (int i = 0; i < imgNum; i++) {
                // Only the last strip takes the remainder, e.g. 4500 - 4 * 1000 = 500 rows; the
                // earlier strips are 1000 rows each.
                int h = i == imgNum - 1 ? bmpHeight - i * HEIGHT_STEP : HEIGHT_STEP;
                Bitmap subBitmap = Bitmap.createBitmap(
                        bitmap, 0, i * HEIGHT_STEP, bitmap.getWidth(), h);
                if (subBitmap != null) {
                    createImageView(subBitmap);
                }
            }
        }
    }

    private void createImageView(@NonNull Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Lets the view's height follow the strip's aspect ratio under WRAP_CONTENT, so the strips
        // sit flush with no gaps.
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }
}
