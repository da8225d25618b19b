/*
 * Builds an analytics event tied to a path made by joining the given parts with slashes. The
 * constructor adds the current user id and trial flag as one-shot extras through the shared
 * connector, and log() sends one item for that path. Timed events go through a static map keyed by
 * path: startEvent records the start time and registers the object, and finishEvent later removes
 * it, adds the elapsed milliseconds as "duration" and logs it. Because the extras are one-shot,
 * only the first log() on an instance carries userId and trial.
 */
package com.zensazo.android.common.frog.data;

import com.zensazo.android.common.frog.FrogConnector;
import com.zensazo.android.common.frog.YtkFrog;
import com.zensazo.android.common.frog.logger.impl.FrogLogger;
import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger;
import com.zensazo.android.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FrogData extends FrogLogger {

    public static final String CAT_EVENT = "/event";
    public static final String CAT_CLICK = "/click";
    public static final String CAT_TIME = "/time";
    public static final String CAT_CRASH = "/crash";
    public static final String CAT_ERROR = "/error";

    /**
     * Shared by all instances and keyed by url, so a second startEvent for the same url replaces
     * the earlier object and only the latest one is finished.
     */
    private static Map<String, FrogData> timeEventMap = new HashMap<>();

    protected String url;
    private long startTime;

    public FrogData(String... parts) {
        super(FrogConnector.getFrogConnector(), null);
        extra("userId", YtkFrog.getInstance().getUserId());
        extra("trial", YtkFrog.getInstance().isTrial());
        this.url = composeUrl(parts);
    }

    public IFrogLogger log() {
        return super.log(url);
    }

    public void startEvent() {
        startTime = System.currentTimeMillis();
        timeEventMap.put(url, this);
    }
    public static void finishEvent(String eventUrl) {
        // An unknown url, or one already finished, is ignored without logging anything.
        if (timeEventMap.containsKey(eventUrl)) {
            FrogData frogData = timeEventMap.remove(eventUrl);
            // Elapsed time example: started at 1000 ms and finished at 1450 ms gives a duration of
            // 450.
            frogData.extra("duration", System.currentTimeMillis() - frogData.getStartTime());
            frogData.log();
        }
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public static String composeUrl(String... parts) {
        return StringUtils.join(parts, "/");
    }
}
