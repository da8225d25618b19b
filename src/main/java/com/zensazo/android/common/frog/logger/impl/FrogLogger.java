/*
 * Builds log items and hands them off. log(url) asks the connector for an item, copies in the
 * fixed extras from the constructor and then any pending one-shot extras as strings, and passes
 * the item back to the connector. Extras added with extra() apply only to the next log call and
 * are then cleared, while fixed extras apply to every call.
 */
package com.zensazo.android.common.frog.logger.impl;

import com.zensazo.android.common.frog.core.data.IFrogItem;
import com.zensazo.android.common.frog.logger.interfaces.IFrogConnector;
import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FrogLogger implements IFrogLogger, Serializable {

    private final IFrogConnector frogConnector;
    private final Map<String, Object> extras;
    /**
     * Created lazily; null means no one-shot extras are pending.
     */
    private Map<String, Object> shotExtras;

    /**
     * extras may be null. The map is kept by reference rather than copied, so the caller's later
     * changes show up in future items.
     */
    public FrogLogger(IFrogConnector frogConnector, Map<String, Object> extras) {
        this.extras = extras;
        this.frogConnector = frogConnector;
    }

    @Override
    public IFrogLogger log(String url) {
        IFrogItem frogItem = frogConnector.createFrogItem(url);
        consumeExtras(frogItem);
        frogConnector.logFrogItem(frogItem);
        return this;
    }

    @Override
    public IFrogLogger extra(String key, Object value) {
        // A null key or null value is silently ignored instead of being stored.
        if (key != null && value != null) {
            if (shotExtras == null) {
                shotExtras = new HashMap<>();
            }
            shotExtras.put(key, value);
        }
        return this;
    }

    /**
     * Fixed extras are put first and one-shot extras after them, so for a duplicate key the
     * one-shot value is put last.
     */
    private void consumeExtras(IFrogItem frogItem) {
        if (extras != null) {
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                frogItem.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        if (shotExtras != null) {
            for (Map.Entry<String, Object> e : shotExtras.entrySet()) {
                frogItem.put(e.getKey(), String.valueOf(e.getValue()));
            }
            // Clearing the map here is what makes these extras one-shot; the next extra() call
            // starts a new map.
            shotExtras = null;
        }
    }
}
