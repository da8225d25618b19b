/*
 * Compiles every pattern once in the constructor; isValid tries them in array order and stops at
 * the first full match.
 */
package com.zensazo.android.common.util.validator;

import java.util.regex.Pattern;

/**
 * Accepts a value that fully matches any of the given regular expressions (case-sensitive).
 */
public class RegexValidator {

    private final Pattern[] patterns;

    public RegexValidator(String regex) {
        this(new String[]{regex});
    }

    public RegexValidator(String[] regexs) {
        if (regexs == null) {
            throw new IllegalArgumentException("regular expressions are missing");
        }
        // An empty array is accepted and then isValid rejects every value; a null element makes
        // Pattern.compile throw.
        patterns = new Pattern[regexs.length];
        for (int i = 0; i < regexs.length; i++) {
            patterns[i] = Pattern.compile(regexs[i]);
        }
    }

    public boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        for (Pattern pattern : patterns) {
            // matches() tests the whole value, so patterns need no anchors.
            if (pattern.matcher(value).matches()) {
                return true;
            }
        }
        return false;
    }
}
