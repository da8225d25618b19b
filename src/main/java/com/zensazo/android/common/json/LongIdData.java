/*
 * Contract for objects exposing a long identifier through getId.
 */
package com.zensazo.android.common.json;

public interface LongIdData {
    public long getId();
}
