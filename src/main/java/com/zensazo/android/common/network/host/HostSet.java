/*
 * Named map from tag to Host that can be filled only through its Builder. Lookups return the host
 * name for a tag, and hosts() exposes the map's values for HostManager to collect.
 */
package com.zensazo.android.common.network.host;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class HostSet {
    public String name;
    private Map<String, Host> hosts = new HashMap<>();

    private HostSet() {
    }

    public String getHostname(String tag) {
        // The tag must have been added; for an unknown tag get returns null and the field access
        // throws NullPointerException.
        return hosts.get(tag).name;
    }

    public Collection<Host> hosts() {
        return hosts.values();
    }

    public static class Builder {
        private HostSet hostSet = new HostSet();

        public Builder name(@NonNull String name) {
            hostSet.name = name;
            return this;
        }

        public Builder add(@NonNull String tag, @NonNull String name) {
            // Plain add sets both flags true, addNoProcess sets both false, and addNoParseDate
            // clears only the second.
            return add(tag, name, true, true);
        }

        public Builder addNoProcess(@NonNull String tag, @NonNull String name) {
            return add(tag, name, false, false);
        }

        public Builder addNoParseDate(@NonNull String tag, @NonNull String name) {
            return add(tag, name, true, false);
        }

        public Builder add(@NonNull String tag, @NonNull String name,
                           boolean needAddParameter, boolean needParseDate) {
            hostSet.hosts.put(tag, new Host(name, needAddParameter, needParseDate));
            return this;
        }

        public HostSet build() {
            return hostSet;
        }
    }
}
