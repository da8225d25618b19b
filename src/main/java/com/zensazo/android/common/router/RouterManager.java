/*
 * Ordered registry of UrlRouter instances that offers a URL to each router in registration order
 * until one accepts it. Registering also links the router back to this manager, so a router can
 * pass a URL on to the others through routeBack.
 */
package com.zensazo.android.common.router;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class RouterManager<T> {
    private List<UrlRouter<T>> routers;

    public RouterManager() {
        routers = new LinkedList<>();
    }

    public boolean isValidUrl(@Nullable String url) {
        if (StringUtils.isBlank(url))
            return false;
        for (UrlRouter<T> router : routers) {
            if (router.isValidUrl(url)) {
                return true;
            }
        }
        return false;
    }

    public boolean route(@NonNull String url, @Nullable T data) {
        for (UrlRouter<T> router : routers) {
            if (router.route(url, data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * skip is compared by identity, so the calling router is left out and a URL cannot bounce back
     * to it.
     */
    public boolean routeBack(@NonNull String url,
                             @Nullable T data, @NonNull UrlRouter<T> skip) {
        for (UrlRouter<T> router : routers) {
            if (router != skip && router.route(url, data))
                return true;
        }
        return false;
    }

    @NonNull
    public RouterManager<T> register(@NonNull UrlRouter<T> router) {
        for (UrlRouter<T> origin : routers) {
            if (origin == router)
                return this;
        }
        router.setManager(this);
        routers.add(router);
        return this;
    }
}
