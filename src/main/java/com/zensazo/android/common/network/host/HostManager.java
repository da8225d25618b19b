/*
 * Keeps the current host-set name and a list of registered HostSets. Switching the name passes it
 * to every registered HostSets, then reports the union of their current hosts to the subclass
 * through onHostSetSwitched. A HostSets registered after a name is set gets that name applied at
 * once.
 */
package com.zensazo.android.common.network.host;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class HostManager {
    private List<HostSets> hostSetsList = new LinkedList<>();

    private String currentName;

    String getCurrentName() {
        return currentName;
    }

    public void switchHostSet(String newSetName) {
        currentName = newSetName;
        Set<Host> hosts = new HashSet<>();
        for (HostSets hostSets : hostSetsList) {
            // currentSet resolves against this manager's current name and falls back to that
            // HostSets' default.
            hostSets.switchSet(getCurrentName());
            if (hostSets.currentSet() != null) hosts.addAll(hostSets.currentSet().hosts());
        }
        onHostSetSwitched(hosts);
    }

    public HostManager register(HostSets hostSets) {
        for (HostSets newHostSets : hostSetsList) {
            // Identity check, so registering the same instance twice changes nothing.
            if (newHostSets == hostSets) return this;
        }
        hostSets.setManager(this);
        if (currentName != null) {
            hostSets.switchSet(getCurrentName());
            if (hostSets.currentSet() != null) onHostSetSwitched(hostSets.currentSet().hosts());
        }
        hostSetsList.add(hostSets);
        return this;
    }

    public abstract void onHostSetSwitched(Collection<Host> hosts);
}
