/*
 * Turns a list of ids into a list of values looked up in an id-keyed map, with an overridable
 * converter for the per-id lookup.
 */
package com.zensazo.android.common.network.util;

import android.support.annotation.Nullable;

import com.zensazo.android.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ConvertUtils {
    /**
     * 将 id 转换为 map 中与之对应的值
     */
    public static class IdMap2ListItemConverter<T> {
        public T convert(Integer id, Map<Integer, T> idMap) {
            // Absent ids yield null.
            return idMap.get(id);
        }
    }

    @Nullable
    public static <T> List<T> idMap2List(List<Integer> idList, Map<Integer, T> idMap) {
        return idMap2List(idList, idMap, new IdMap2ListItemConverter<T>());
    }

    /**
     * @param <T> idMap 中的值的类型
     * @return 将id和与之对应的map的数据转换为list.
     */
    @Nullable
    public static <T> List<T> idMap2List(List<Integer> idList,
                                         Map<Integer, T> idMap,
                                         IdMap2ListItemConverter<T> converter) {
        // An empty map gives null rather than an empty list, even if idList has ids.
        if (CollectionUtils.isEmpty(idMap)) {
            return null;
        }

        // Output keeps idList's size and order; e.g. ids [3, 7] with map {3: a} give [a, null].
        List<T> list = new ArrayList<>(idList.size());
        for (Integer id : idList) {
            list.add(converter.convert(id, idMap));
        }
        return list;
    }
}
