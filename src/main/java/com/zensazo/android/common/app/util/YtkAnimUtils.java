/*
 * Starts enter or exit animations on views by an integer direction code. The code picks an anim
 * resource and then sets visibility. Exit accepts only 2, 6, 8 and 4, and enter accepts only 5, 1,
 * 7 and 3. Any other code throws IllegalArgumentException.
 */
package com.zensazo.android.common.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensazo.android.common.app.R;
import com.zensazo.android.common.app.YtkRuntime;

public class YtkAnimUtils {

    public static void performViewOutAnimation(View view, int direction) {
        int id;
        if (direction == 2) {
            id = R.anim.view_out_top_down;
        } else if (direction == 6) {
            id = R.anim.view_out_bottom_up;
        } else if (direction == 8) {
            id = R.anim.view_out_left_right;
        } else if (direction == 4) {
            id = R.anim.view_out_alpha;
        } else {
            throw new IllegalArgumentException();
        }

        // The animation is loaded from the app context each call.
        performViewOutAnimation(view, AnimationUtils.loadAnimation(YtkRuntime.getAppContext(), id));
    }

    /**
     * Visibility becomes GONE right after the animation starts, not when it ends.
     */
    public static void performViewOutAnimation(View view, Animation anim) {
        view.startAnimation(anim);
        view.setVisibility(View.GONE);
    }

    public static void performViewInAnimation(View view, int direction) {
        performViewInAnimation(view, direction, null);
    }

    /**
     * The listener is attached only when it is non-null, so the resource's own settings stay
     * untouched otherwise.
     */
    public static void performViewInAnimation(View view, int direction,
            Animation.AnimationListener listener) {
        final int id;
        if (direction == 5) {
            id = R.anim.view_in_top_down;
        } else if (direction == 1) {
            id = R.anim.view_in_bottom_up;
        } else if (direction == 7) {
            id = R.anim.view_in_right_left;
        } else if (direction == 3) {
            id = R.anim.view_in_alpha;
        } else {
            throw new IllegalArgumentException();
        }

        Animation animation = AnimationUtils.loadAnimation(YtkRuntime.getAppContext(), id);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }

        performViewInAnimation(view, animation);
    }

    /**
     * bringToFront moves the view to the top of its parent's child order before it is made
     * visible.
     */
    public static void performViewInAnimation(View view, Animation anim){
        view.startAnimation(anim);
        view.bringToFront();
        view.setVisibility(View.VISIBLE);
    }

}
