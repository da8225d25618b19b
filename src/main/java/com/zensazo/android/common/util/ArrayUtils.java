/*
 * Static array helpers: emptiness tests that treat null as empty, boxing conversions, linear
 * search, and insert, append and remove operations that build resized copies and never write into
 * the input.
 */
package com.zensazo.android.common.util;

import java.lang.reflect.Array;

public abstract class ArrayUtils {

    /**
     * Shared zero-length array; having no slots, it cannot be changed.
     */
    public static final int[] EMPTY_INT_ARRAY = {};

    /**
     * Package-private; null and zero length count alike, so callers need no separate null check.
     */
    static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    static boolean isEmpty(char[] array) {
        return array == null || array.length == 0;
    }

    static boolean isEmpty(short[] array) {
        return array == null || array.length == 0;
    }

    static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    static boolean isEmpty(float[] array) {
        return array == null || array.length == 0;
    }

    static boolean isEmpty(double[] array) {
        return array == null || array.length == 0;
    }

    static boolean isEmpty(boolean[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Unboxes each element; a null element throws NullPointerException, and a null array fails on
     * its length.
     */
    public static int[] toIntArray(Integer[] array) {
        int[] intArray = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            intArray[i] = array[i];
        }
        return intArray;
    }

    public static Integer[] toIntegerArray(int[] array) {
        Integer[] intArray = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            intArray[i] = array[i];
        }
        return intArray;
    }

    public static long[] toLongArray(Long[] array) {
        long[] longArray = new long[array.length];
        for (int i = 0; i < array.length; i++) {
            longArray[i] = array[i];
        }
        return longArray;
    }
    
    public static int indexOf(int[] array, int element) {
        if (isEmpty(array)) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i] == element) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * A null element matches the first null slot by identity; otherwise element's own equals
     * decides.
     */
    public static int indexOf(Object[] array, Object element) {
        if (isEmpty(array)) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (element == null) {
                if (array[i] == null) {
                    return i;
                }
            } else if (element.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }
    
    public static boolean contains(int[] array, int element) {
        return indexOf(array, element) >= 0;
    }
    
    public static boolean contains(Object[] array, Object element) {
        return indexOf(array, element) >= 0;
    }
    
    /**
     * index may run from 0 to length; inserting 9 at 1 into [1,2,3] copies [1], writes 9, then
     * shifts [2,3] to give [1,9,2,3]. Other indexes make arraycopy throw
     * IndexOutOfBoundsException.
     */
    public static int[] insert(int[] array, int index, int element) {
        int[] newArray = new int[array.length + 1];
        System.arraycopy(array, 0, newArray, 0, index);
        newArray[index] = element;
        System.arraycopy(array, index, newArray, index + 1, array.length - index);
        return newArray;
    }

    public static int[] append(int[] array, int element) {
        // A null or empty input yields a one-element array.
        if (isEmpty(array)) {
            return new int[] {element};
        }
        int[] newArray = new int[array.length + 1];
        System.arraycopy(array, 0, newArray, 0, array.length);
        newArray[array.length] = element;
        return newArray;
    }

    public static Object[] append(Object[] array, Object element) {
        if (isEmpty(array)) {
            return new Object[] {element};
        }
        Object[] newArray = new Object[array.length + 1];
        System.arraycopy(array, 0, newArray, 0, array.length);
        newArray[array.length] = element;
        return newArray;
    }

    /**
     * Drops size elements starting at index: remove([1,2,3,4], 1, 2) keeps [1] and [4], giving
     * [1,4].
     */
    public static int[] remove(int[] array, int index, int size) {
        // When the range runs past the end the input itself is returned, not a copy.
        if (array.length < index + size) {
            return array;
        }
        int[] newArray = new int[array.length - size];
        System.arraycopy(array, 0, newArray, 0, index);
        System.arraycopy(array, index + size, newArray, index, array.length - index - size);
        return newArray;
    }

    public static <T> T[] remove(T[] array, int index, int size, Class<T> clazz) {
        if (array.length < index + size) {
            return array;
        }
        // Array.newInstance creates an array whose runtime element type is clazz, so the unchecked
        // cast holds.
        T[] newArray = (T[]) Array.newInstance(clazz, array.length - size);
        System.arraycopy(array, 0, newArray, 0, index);
        System.arraycopy(array, index + size, newArray, index, array.length - index - size);
        return newArray;
    }

}
