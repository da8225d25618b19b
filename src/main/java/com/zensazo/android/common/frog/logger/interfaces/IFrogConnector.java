/*
 * Creates a log item for a path and accepts finished items for logging.
 */
package com.zensazo.android.common.frog.logger.interfaces;

import com.zensazo.android.common.frog.core.data.IFrogItem;

public interface IFrogConnector {
    IFrogItem createFrogItem(String path);
    void logFrogItem(IFrogItem frogItem);
}
