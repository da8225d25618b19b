/*
 * Chainable logger: add key and value extras, then log them against a url.
 */
package com.zensazo.android.common.frog.logger.interfaces;

public interface IFrogLogger {
    IFrogLogger log(String url);
    IFrogLogger extra(String key, Object value);
}
