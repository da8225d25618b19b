package com.zensazo.android.common.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Local broadcast actions a handler listens to, and when the owning context delegate registers and
 * unregisters them. Each action gets one receiver that forwards matching intents to the handlers
 * added for it.
 */
public class BroadcastConfig {

    /** Register once in onCreate. */
    public static final int REGISTER_ON_CREATE = 1;
    /** Register on every onResume. */
    public static final int REGISTER_ON_RESUME = 2;
    /** Unregister in onDestroy. */
    public static final int UNREGISTER_ON_DESTROY = 3;
    /** Unregister on every onPause. */
    public static final int UNREGISTER_ON_PAUSE = 4;

    public interface BroadcastHandler {

        /**
         * Called once per registration cycle by the context delegate.
         */
        BroadcastConfig onCreateBroadcastConfig();

        void onBroadcast(Intent intent);
    }

    private final Map<String, List<BroadcastHandler>> handlers =
            new LinkedHashMap<String, List<BroadcastHandler>>();
    private final Map<String, BroadcastReceiver> receivers =
            new LinkedHashMap<String, BroadcastReceiver>();

    private int registerMode = REGISTER_ON_CREATE;
    private int unregisterMode = UNREGISTER_ON_DESTROY;

    public BroadcastConfig() {
    }

    public BroadcastConfig(int registerMode, int unregisterMode) {
        this.registerMode = registerMode;
        this.unregisterMode = unregisterMode;
    }

    /**
     * Adds a handler for the action. A handler added twice for one action is called once.
     */
    public BroadcastConfig addConfig(String action, BroadcastHandler handler) {
        List<BroadcastHandler> list = handlers.get(action);
        if (list == null) {
            list = new ArrayList<BroadcastHandler>();
            handlers.put(action, list);
        }
        if (!list.contains(handler)) {
            list.add(handler);
        }
        return this;
    }

    public boolean isEmpty() {
        return handlers.isEmpty();
    }

    public int getRegisterMode() {
        return registerMode;
    }

    public BroadcastConfig setRegisterMode(int registerMode) {
        this.registerMode = registerMode;
        return this;
    }

    public int getUnregisterMode() {
        return unregisterMode;
    }

    public BroadcastConfig setUnregisterMode(int unregisterMode) {
        this.unregisterMode = unregisterMode;
        return this;
    }

    /**
     * Registers one receiver per action. Actions already registered through this config are
     * skipped, so repeated calls do not deliver an intent twice.
     */
    public void register(LocalBroadcastManager manager) {
        for (final String action : handlers.keySet()) {
            if (receivers.containsKey(action)) {
                continue;
            }
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    List<BroadcastHandler> list = handlers.get(action);
                    if (list == null) {
                        return;
                    }
                    // Copied so a handler may change the config while being called.
                    for (BroadcastHandler handler : new ArrayList<BroadcastHandler>(list)) {
                        handler.onBroadcast(intent);
                    }
                }
            };
            receivers.put(action, receiver);
            manager.registerReceiver(receiver, new IntentFilter(action));
        }
    }

    public void unregister(LocalBroadcastManager manager) {
        for (BroadcastReceiver receiver : receivers.values()) {
            manager.unregisterReceiver(receiver);
        }
        receivers.clear();
    }
}
