/*
 * Builds a SpannableString whose characters in a given range take a text appearance style, after
 * the style id has been mapped through ThemeUtils.
 */
package com.zensazo.android.common.ui.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.zensazo.android.common.theme.ThemeUtils;

public abstract class SpanUtils {

    public static SpannableString buildTextAppearanceSpan(Context context, String str, int resId) {
        // Styles the whole string, from index 0 to its length.
        return buildTextAppearanceSpan(context, str, resId, 0, str.length());
    }

    public static SpannableString buildTextAppearanceSpan(Context context, String str, int resId, int start, int end) {
        SpannableString span = new SpannableString(str);
        resId = ThemeUtils.processStyleResId(context, resId);
        // Exclusive at both ends, so text later inserted at either boundary does not take the
        // style.
        span.setSpan(new TextAppearanceSpan(context, resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

}
