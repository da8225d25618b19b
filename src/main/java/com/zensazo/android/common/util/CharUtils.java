/*
 * Classifies single chars as ASCII or fullwidth digits, letters and spaces, pinyin vowels with
 * tone marks, or Chinese ideographs, and combines these tests into letter, digit, space and type
 * checks.
 */
package com.zensazo.android.common.util;

public abstract class CharUtils {

    public static boolean isDigit(char c) {
        return isOneByteDigit(c) || isTwoByteDigit(c);
    }

    public static boolean isLetter(char c) {
        return isOneByteLetter(c) || isTwoByteLetter(c) || isLetterWithTone(c);
    }

    // pinyin vowels carrying tone marks
    public static boolean isLetterWithTone(char c) {
        // Every tone-marked vowel in the list lies below 512, so any higher char is rejected
        // without searching.
        if(c >= 512) {
            return false;
        }
        String tmp = "āáǎàōóǒòēéěèīíǐìūúǔùǖǘǚǜ";
        return tmp.indexOf(c) >= 0;
    }

    public static boolean isLetterOrDigit(char c) {
        return isLetter(c) || isDigit(c);
    }

    public static boolean isSpace(char c) {
        return isOneByteSpace(c) || isTwoByteSpace(c);
    }

    public static boolean isChinese(char c) {
        // Covers the CJK Unified Ideographs block from U+4E00 up to U+9FBB only.
        return c >= '\u4e00' && c <= '\u9fbb';
    }

    public static boolean isOneByteDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isOneByteLetter(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    public static boolean isTwoByteDigit(char c) {
        // Fullwidth forms: U+FF10 to U+FF19 are the fullwidth digits, and the two letter ranges
        // below are fullwidth A-Z and a-z.
        return c >= '\uff10' && c <= '\uff19';
    }

    public static boolean isTwoByteLetter(char c) {
        return (c >= '\uff21' && c <= '\uff3a') || (c >= '\uff41' && c <= '\uff5a');
    }

    public static boolean isOneByteSpace(char c) {
        // U+00A0 is the no-break space, counted with the plain space.
        return c == '\u0020' || c == '\u00A0';
    }

    public static boolean isTwoByteSpace(char c) {
        return c == '\u3000';
    }

    public static boolean isLetterConnector(char c) {
        return c == '\'' || c == '\u2019';
    }

    public enum CharType {
        LETTER,
        DIGIT,
        CHINESE,
        OTHER,
    }

    public CharType getType(char c) {
        // Chinese is tested first, then letters, then digits; a tone-marked vowel counts as
        // LETTER.
        if (isChinese(c)) {
            return CharType.CHINESE;
        } else if (isLetter(c)) {
            return CharType.LETTER;
        } else if (isDigit(c)) {
            return CharType.DIGIT;
        } else {
            return CharType.OTHER;
        }
    }

}
