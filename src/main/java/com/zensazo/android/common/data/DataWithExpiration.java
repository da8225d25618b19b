package com.zensazo.android.common.data;

/**
 * Wraps cached data with the time it was created, so a reader can drop data that is too old.
 * Stored as JSON through JsonMapper with a TypeToken of this type.
 */
public class DataWithExpiration<T> {

    private static final long HOUR_IN_MILLIS = 60L * 60L * 1000L;

    private T data;
    private long createTime;

    public DataWithExpiration(T data) {
        this(data, System.currentTimeMillis());
    }

    public DataWithExpiration(T data, long createTime) {
        this.data = data;
        this.createTime = createTime;
    }

    public T getData() {
        return data;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * The data as of now, or null once it is too old. timeLimit is a maximum age in ms and
     * expirationHours one in hours; a negative value (e.g. -1) switches that check off. Data
     * created after now (clock changed) counts as age 0.
     */
    public T getData(long now, long timeLimit, int expirationHours) {
        long age = Math.max(0, now - createTime);
        if (timeLimit >= 0 && age > timeLimit) {
            return null;
        }
        if (expirationHours >= 0 && age > expirationHours * HOUR_IN_MILLIS) {
            return null;
        }
        return data;
    }
}
