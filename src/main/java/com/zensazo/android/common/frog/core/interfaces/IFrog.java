/*
 * Accepts log items one at a time and lets callers force a flush.
 */
package com.zensazo.android.common.frog.core.interfaces;

import com.zensazo.android.common.frog.core.data.IFrogItem;

public interface IFrog {
    void log(IFrogItem item);
    void flush();
}
