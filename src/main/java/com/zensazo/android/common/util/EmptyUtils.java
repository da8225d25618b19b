/*
 * Classifies int and long ids: 0 is empty, -1 is invalid, and any other value is assigned.
 */
package com.zensazo.android.common.util;

public abstract class EmptyUtils
{
    /**
     * Negative values other than -1 still count as assigned.
     */
    public static boolean isAssigned(int id){
        return !isInvalid(id) && !isEmpty(id);
    }
    public static boolean isEmpty(int id){
        return (id == 0);
    }
    public static boolean isInvalid(int id){
        return (id == -1);
    }
    public static boolean isAssigned(long id){
        return !isInvalid(id) && !isEmpty(id);
    }
    public static boolean isEmpty(long id){
        return (id == 0L);
    }
    public static boolean isInvalid(long id){
        return (id == -1);
    }
}
