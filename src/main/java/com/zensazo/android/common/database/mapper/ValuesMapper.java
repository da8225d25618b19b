/*
 * Turns one object into a String of values.
 */
package com.zensazo.android.common.database.mapper;

public interface ValuesMapper<T> {

    String values(T t);
}
