/*
 * Derives long ids from strings and reorders objects by id. Each permute overload maps list
 * elements to ids through a caller-supplied stripper, then fills a presized output array in the
 * order of the given ids. getIdArray runs the other way, extracting ids into an int array that
 * lines up with the list.
 */
package com.zensazo.android.common.util;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IdUtils
{
    /**
     * 根据源生成id
     */
    public static long generateId(String origin)
    {
        // Any exception from Md5Utils.halfDigest is swallowed and becomes 0, the value
        // EmptyUtils.isEmpty treats as empty.
        try 
        {
            return Md5Utils.halfDigest(origin);
        } 
        catch (Exception e)
        {
        }

        return 0;
    }
    
    /**
     * 顺序调整
     */
    public static <T> void permute(List<T> list, int[] idArray, T[] arrangedList, IdStripper<T> stripper)
    {
        // The output array must already match the id count. An id with no matching element leaves
        // null in its slot, and when two elements share an id the later one in list wins because
        // put overwrites.
        if (CollectionUtils.isEmpty(idArray) || 
            CollectionUtils.isEmpty(arrangedList) || 
            idArray.length != arrangedList.length)
            throw new IllegalArgumentException("id array and object array must have the same size");

        // SparseArray keys on int and returns null from get for an unknown key.
        SparseArray<T> kvs = new SparseArray<T>();
        for (T t : list)
        {
            kvs.put(stripper.strip(t), t);
        }
        
        for (int i = 0; i < arrangedList.length; i++)
        {
            arrangedList[i] = kvs.get(idArray[i]);
        }
    }
    public static <T> void permute(List<T> list, List<Integer> idList, T[] arrangedList, IdStripper<T> stripper)
    {
        if (CollectionUtils.isEmpty(idList) || 
            CollectionUtils.isEmpty(arrangedList) || 
            idList.size() != arrangedList.length)
            throw new IllegalArgumentException("id array and object array must have the same size");

        SparseArray<T> kvs = new SparseArray<T>();
        for (T t : list)
        {
            kvs.put(stripper.strip(t), t);
        }

        int i = 0;
        // Unboxing each Integer throws NullPointerException on a null entry in idList.
        for (int id : idList)
            arrangedList[i++] = kvs.get(id);
    }
    public static <T> void permute(List<T> list, long[] idArray, T[] arrangedList, LongIdStripper<T> stripper)
    {
        if (CollectionUtils.isEmpty(idArray) || 
            CollectionUtils.isEmpty(arrangedList) || 
            idArray.length != arrangedList.length)
            throw new IllegalArgumentException("id array and object array must have the same size");

        // Here idArray[i] is autoboxed to Long in get, matching the Long keys that put boxes from
        // each stripped id.
        Map<Long, T> kvs = new HashMap<Long, T>();
        for (T t : list)
        {
            kvs.put(stripper.strip(t), t);
        }
        
        for (int i = 0; i < arrangedList.length; i++)
        {
            arrangedList[i] = kvs.get(idArray[i]);
        }
    }

    public static <T> void permute(List<T> list, List<Long> idList, T[] arrangedList, LongIdStripper<T> stripper)
    {
        if (CollectionUtils.isEmpty(idList) || 
            CollectionUtils.isEmpty(arrangedList) || 
            idList.size() != arrangedList.length)
            throw new IllegalArgumentException("id array and object array must have the same size");

        Map<Long, T> kvs = new HashMap<Long, T>();
        for (T t : list)
            kvs.put(stripper.strip(t), t);

        int i = 0;
        for (Long id : idList)
            arrangedList[i++] = kvs.get(id);
    }

    /**
     * Supplies the id that permute keys on; LongIdStripper serves the long overloads.
     */
    public static interface IdStripper<T>
    {
        public int strip(T object);
    }
    public static interface LongIdStripper<T>
    {
        public long strip(T object);
    }
    
    /**
     * 转型过程中去除id
     */
    public static <T> int[] getIdArray(List<T> list, IdStripper<T> stripper)
    {
        // An empty list gives a zero-length array, and a null element leaves 0 in its slot so
        // positions stay aligned with the list.
        if (CollectionUtils.isEmpty(list))
            return new int[0];
        
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); ++i)
        {
            T obj = list.get(i);
            if (obj != null)
                result[i] = stripper.strip(obj);
        }
        return result;
    }
}
