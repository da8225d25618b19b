package com.zensazo.android.common.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.network.dns.DnsConfig;
import com.zensazo.android.common.network.host.Host;
import com.zensazo.android.common.network.host.HostManager;
import com.zensazo.android.common.network.storage.NetworkStore;

import java.net.CookieStore;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Network module entry: holds the app's delegate (user agent, common parameters, cookies, HTTP
 * DNS) and the host manager whose current host set decides which hosts get the common parameters
 * and whose Date header is parsed.
 */
public class YtkNetwork {

    /**
     * Supplied by the app through init.
     */
    public interface YtkNetworkDelegate {
        String getUserAgent();

        /**
         * Query parameters added to requests for hosts marked needAddParameter; null adds none.
         */
        @Nullable
        Map<String, String> parameters2Add();

        CookieStore getCookieStore();

        /**
         * Null turns HTTP DNS off.
         */
        @Nullable
        DnsConfig getDnsConfig();

        void logDnsError(String hostname, Throwable t);

        boolean isDnsSwitchOn();
    }

    private static YtkNetwork me;

    private YtkNetworkDelegate delegate;

    private volatile Set<String> hosts2AddParameter = Collections.emptySet();
    private volatile Set<String> hosts2ParseDate = Collections.emptySet();

    private final HostManager hostManager = new HostManager() {
        @Override
        public void onHostSetSwitched(Collection<Host> hosts) {
            // Merged into the current sets: a HostSets registered later reports only its own
            // hosts.
            Set<String> addParameter = new HashSet<>(hosts2AddParameter);
            Set<String> parseDate = new HashSet<>(hosts2ParseDate);
            for (Host host : hosts) {
                if (host.needAddParameter) {
                    addParameter.add(host.name);
                }
                if (host.needParseDate) {
                    parseDate.add(host.name);
                }
            }
            hosts2AddParameter = Collections.unmodifiableSet(addParameter);
            hosts2ParseDate = Collections.unmodifiableSet(parseDate);
        }
    };

    public static YtkNetwork getInstance() {
        if (me == null) {
            synchronized (YtkNetwork.class) {
                if (me == null) {
                    me = new YtkNetwork();
                }
            }
        }
        return me;
    }

    private YtkNetwork() {
    }

    /**
     * Sets the app delegate; a later call replaces it.
     */
    public static void init(@NonNull YtkNetworkDelegate delegate) {
        getInstance().delegate = delegate;
    }

    public HostManager hostManager() {
        return hostManager;
    }

    /**
     * Picks the host set to start with: the one saved by an earlier switchHostSet, or
     * defaultSetName when nothing was saved.
     */
    public void initHostSet(@NonNull String defaultSetName) {
        String saved = NetworkStore.getInstance().getHostSetName();
        String name = saved != null ? saved : defaultSetName;
        NetworkStore.getInstance().setHostSetName(name);
        switchHostSet0(name);
    }

    /**
     * Switches every registered HostSets to the named set and saves the name.
     */
    public void switchHostSet(@NonNull String setName) {
        NetworkStore.getInstance().setHostSetName(setName);
        switchHostSet0(setName);
    }

    @Nullable
    public String getHostSetName() {
        return NetworkStore.getInstance().getHostSetName();
    }

    private void switchHostSet0(String setName) {
        // The host lists are rebuilt from the hosts of the new set.
        hosts2AddParameter = Collections.emptySet();
        hosts2ParseDate = Collections.emptySet();
        hostManager.switchHostSet(setName);
    }

    public Set<String> hosts2AddParameter() {
        return hosts2AddParameter;
    }

    public Set<String> getHosts2ParseDate() {
        return hosts2ParseDate;
    }

    @Nullable
    public String getUserAgent() {
        return delegate == null ? null : delegate.getUserAgent();
    }

    @Nullable
    public Map<String, String> parameters2Add() {
        return delegate == null ? null : delegate.parameters2Add();
    }

    @Nullable
    public CookieStore getCookieStore() {
        return delegate == null ? null : delegate.getCookieStore();
    }

    @Nullable
    public DnsConfig getDnsConfig() {
        return delegate == null ? null : delegate.getDnsConfig();
    }

    public boolean isDnsSwitchOn() {
        return delegate != null && delegate.isDnsSwitchOn();
    }

    public void logDnsError(String hostname, Throwable t) {
        if (delegate != null) {
            delegate.logDnsError(hostname, t);
        }
    }
}
