/*
 * Gives names to the two slots of an android.util.Pair of strings: getName returns first and
 * getValue returns second.
 */
package com.zensazo.android.common.data;

import android.util.Pair;

public class NameValuePair extends Pair<String, String> {

    public NameValuePair(String name, String value) {
        super(name, value);
    }

    public String getName() {
        return first;
    }

    public String getValue() {
        return second;
    }
}
