/*
 * Sets a view's opacity in one call on any platform version, using View.setAlpha from 3.0 on and a
 * frozen AlphaAnimation below it; the two helpers fix enabled at full opacity and disabled at
 * half.
 */
package com.zensazo.android.common.ui.util;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zensazo.android.common.app.util.SdkUtils;

public abstract class AlphaUtils {

    /**
     * Below 3.0 the alpha is applied through a zero-length AlphaAnimation.
     */
    @SuppressLint("NewApi")
    public static void setAlpha(View view, float alpha) {
        if (SdkUtils.isUnder3_0()) {
            AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
            alphaAnim.setDuration(0);
            // Without fill-after the zero-length animation would end at once and the view would
            // snap back to full opacity.
            alphaAnim.setFillAfter(true);
            view.startAnimation(alphaAnim);
        } else {
            view.setAlpha(alpha);
        }
    }

    public static void setAlphaEnabled(View view) {
        setAlpha(view, 1.0F);
    }

    public static void setAlphaDisabled(View view) {
        setAlpha(view, 0.5F);
    }

}
