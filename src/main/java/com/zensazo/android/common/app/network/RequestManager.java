/*
 * Keeps a set of cancelable requests that callers register and unregister under the instance lock,
 * and cancels them by type or all at once.
 */
package com.zensazo.android.common.app.network;

import com.zensazo.android.common.app.util.L;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RequestManager {

    private Set<ICancelable> runningRequest;

    public RequestManager() {
        runningRequest = new HashSet<>();
    }

    public synchronized void register(ICancelable request) {
        runningRequest.add(request);
    }

    public synchronized void unregister(ICancelable request) {
        runningRequest.remove(request);
    }

    public synchronized <T extends ICancelable> List<T> cancel(Class<T> cancelableClass) {
        List<T> target = new ArrayList<T>();
        Iterator<ICancelable> iter = runningRequest.iterator();
        while(iter.hasNext()) {
            ICancelable cancelable = iter.next();
            // isAssignableFrom also matches subclasses, so cancelling a base type cancels and
            // removes every derived request too.
            if(cancelableClass.isAssignableFrom(cancelable.getClass())) {
                cancelable.cancel();
                // Removing through the iterator lets the set shrink during the loop without a
                // ConcurrentModificationException.
                iter.remove();
                target.add((T)cancelable);
            }
        }
        return target;
    }

    public synchronized void cancelAll() {
		L.d(this, "cancelAll");
        try {
            for (ICancelable request : runningRequest) {
                request.cancel();
            }
            // Reached only if every cancel returns normally; if one throws, the error is logged
            // and the set is not cleared.
            runningRequest.clear();
        } catch (Throwable throwable) {
            L.e(this, throwable);
        }
    }

}
