/*
 * Contract for objects that can report whether their contents are usable.
 */
package com.zensazo.android.common.data;

public interface ICheckable {

    boolean isValid();
}
