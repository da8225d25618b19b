package com.zensazo.android.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string helpers. Blank means null, empty or only whitespace; empty means null or of
 * length 0.
 */
public abstract class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * Two nulls are equal; a null never equals a non-null string.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Joins the items' string forms with the separator; null items are written as empty strings.
     * A null or empty array gives "".
     */
    public static String join(Object[] items, String separator) {
        if (items == null || items.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            if (items[i] != null) {
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Repeats item count times with the separator between, e.g. join("?", ",", 3) gives "?,?,?".
     */
    public static String join(String item, String separator, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * Splits on the literal separator (not a regex) and drops empty parts, e.g. "a;;b;" gives
     * ["a", "b"]. A null string gives an empty array.
     */
    public static String[] split(String str, String separator) {
        List<String> parts = new ArrayList<>();
        if (str == null) {
            return new String[0];
        }
        if (isEmpty(separator)) {
            parts.add(str);
            return parts.toArray(new String[0]);
        }
        int start = 0;
        int index;
        while ((index = str.indexOf(separator, start)) >= 0) {
            if (index > start) {
                parts.add(str.substring(start, index));
            }
            start = index + separator.length();
        }
        if (start < str.length()) {
            parts.add(str.substring(start));
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Cuts text so it fits availableWidth when every character is taken as textSize wide, ending
     * the cut text with an ellipsis. Text that already fits is returned unchanged.
     */
    public static String forceEllipsizeEnd(String text, float availableWidth, float textSize) {
        if (text == null || textSize <= 0) {
            return text;
        }
        int maxChars = (int) (availableWidth / textSize);
        if (text.length() <= maxChars) {
            return text;
        }
        if (maxChars <= 1) {
            return "\u2026";
        }
        return text.substring(0, maxChars - 1) + "\u2026";
    }
}
