/*
 * Groups named HostSet instances, resolves the one that matches the owning HostManager's current
 * name with a fallback default, and forwards switch requests to an optional delegate. Instances
 * come only from the Builder, which creates an anonymous subclass whose default is the builder's
 * flagged set. setManager must run before currentSet is called; HostManager.register does this.
 */
package com.zensazo.android.common.network.host;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class HostSets {
    public interface HostSetsDelegate {
        void onSetSwitched(String setName);
    }

    public enum Type {
        /**
         * Each constant carries a set-name string, and UDF carries null.
         */
        DEV("dev"), TST("test"), PRE("pre"), OL("online"), UDF(null);

        private final String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private Map<String, HostSet> map = new HashMap<>();
    private HostSetsDelegate delegate;
    private HostManager manager;

    private HostSets() {
    }

    private void add(@NonNull HostSet hostSet) {
        map.put(hostSet.name, hostSet);
    }

    private HostSet getHostSet(@NonNull String name) {
        // Unknown names fall back to the default set, including a null current name unless a set
        // is named null. The default is null when no set was added as default.
        if (map.containsKey(name)) return map.get(name);
        return getDefaultHostSet();
    }

    protected abstract HostSet getDefaultHostSet();

    public void switchSet(String setName) {
        // Only notifies the delegate. The resolved set is read later from the manager's current
        // name, so nothing is stored here.
        if (delegate != null) delegate.onSetSwitched(setName);
    }

    public void setDelegate(HostSetsDelegate delegate) {
        this.delegate = delegate;
    }

    public HostSet currentSet() {
        return getHostSet(manager.getCurrentName());
    }

    public void setManager(HostManager manager) {
        this.manager = manager;
    }

    public static class Builder {
        private Set<HostSet> list = new HashSet<>();
        private HostSet defaultSet;

        public Builder add(HostSet hostSet) {
            return add(hostSet, false);
        }

        public Builder add(HostSet hostSet, boolean asDefault) {
            list.add(hostSet);
            if (asDefault) defaultSet = hostSet;
            return this;
        }

        public HostSets build() {
            HostSets hostSets = new HostSets() {
                @Override
                protected HostSet getDefaultHostSet() {
                    // Reads the builder's field on each call, so the last set added with asDefault
                    // true is the one used.
                    return defaultSet;
                }
            };
            for (HostSet set : list) {
                hostSets.add(set);
            }
            return hostSets;
        }
    }
}
