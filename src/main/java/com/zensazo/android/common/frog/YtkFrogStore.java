/*
 * Convenience layer for recording analytics events. Each page/type pair becomes a FrogData under a
 * fixed path prefix (/time, /click, /event or /error), and calls where either string is blank are
 * silently dropped. finishEvent identifies a timed event by the url that FrogData.composeUrl
 * builds from the same prefix, page and type. The checkPost variants flush the shared YtkFrog
 * right after queuing.
 */
package com.zensazo.android.common.frog;

import com.zensazo.android.common.frog.data.FrogData;
import com.zensazo.android.common.util.StringUtils;

public abstract class YtkFrogStore {

    public void startEvent(String page, String type) {
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(type)) {
            startEvent(new FrogData("/time", page, type));
        }
    }

    public void finishEvent(String page, String type) {
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(type)) {
            finishEvent(FrogData.composeUrl("/time", page, type));
        }
    }

    public void logClick(String page, String type) {
        logClick(page, type, false);
    }

    public void logClick(String page, String type, boolean checkPost) {
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(type)) {
            add(new FrogData("/click", page, type));
            if (checkPost) {
                YtkFrog.getInstance().flush();
            }
        }
    }

    public void logEvent(String page, String type) {
        logEvent(page, type, false);
    }

    public void logEvent(String page, String type, boolean checkPost) {
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(type)) {
            add(new FrogData("/event", page, type));
            if (checkPost) {
                YtkFrog.getInstance().flush();
            }
        }
    }

    public void logError(String page, String type) {
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(type)) {
            add(new FrogData("/error", page, type));
        }
    }

    /**
     * Every non-timed log method routes through here, so a subclass overriding add can redirect or
     * filter all of them.
     */
    public void add(FrogData frogData) {
        frogData.log();
    }

    /**
     * Performs the same flush as the checkPost arguments of logClick and logEvent, for callers
     * that queue through add directly.
     */
    public void checkPost(boolean checkPost) {
        if (checkPost) {
            YtkFrog.getInstance().flush();
        }
    }

    public void startEvent(final FrogData frogData) {
        frogData.startEvent();
    }

    public void finishEvent(String url) {
        FrogData.finishEvent(url);
    }
}
