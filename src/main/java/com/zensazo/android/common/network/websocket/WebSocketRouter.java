/*
 * Static registry that dispatches parsed messages to strategies keyed by the name of their data
 * class. route offers the data to each strategy whose matchDataType accepts its runtime class and
 * stops at the first one whose process returns true.
 */
package com.zensazo.android.common.network.websocket;

import android.support.annotation.NonNull;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class WebSocketRouter {

    private static Map<String, MessageProcessStrategy<?>> strategyMap;

    static {
        strategyMap = new HashMap<String, MessageProcessStrategy<?>>();
    }

    public static void registerStrategy(@NonNull MessageProcessStrategy<?> strategy) {
        // The first strategy for a data class name wins; later ones with the same name are
        // ignored.
        if (!strategyMap.containsKey(strategy.dataClass().getName())) {
            strategyMap.put(strategy.dataClass().getName(), strategy);
        }
    }

    /**
     * Removes the strategy of this class, found by the dataClass() name it is keyed by.
     */
    public static void unregisterStrategy(@NonNull Class<MessageProcessStrategy<?>> clazz) {
        // Scans every entry; a strategy matches only when its class is exactly clazz, not a
        // subclass, and when several match, the last one met in iteration order is removed.
        String key = null;
        for (Map.Entry<String, MessageProcessStrategy<?>> entry : strategyMap.entrySet()) {
            if (entry.getValue().getClass() == clazz) {
                key = entry.getKey();
            }
        }
        // With no match the key stays null and the map is unchanged.
        if (StringUtils.isNotBlank(key)) {
            if (strategyMap.containsKey(key)) {
                strategyMap.remove(key);
            }
        }
    }

    public static <T> void route(@NonNull T data) {

        String threadName = Thread.currentThread().getName();
        L.d(WebSocketRouter.class, "[route] Thread = " + threadName);

        if (strategyMap.isEmpty()) return;

        for (MessageProcessStrategy strategy : strategyMap.values()) {
            if (strategy.matchDataType(data.getClass())) {
                // Returning false passes the data on to later strategies; HashMap order is
                // unspecified, so the order in which matching strategies are tried is not fixed.
                if (strategy.process(data)) {
                    return;
                }
            }
        }
    }


    public interface MessageProcessStrategy<T> {
        @NonNull
        Class<T> dataClass();
        boolean matchDataType(@NonNull Class<?> clazz);
        boolean process(@NonNull T data);
    }
}
