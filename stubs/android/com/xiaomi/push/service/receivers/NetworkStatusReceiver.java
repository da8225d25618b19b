// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.push.service.receivers.NetworkStatusReceiver (a vendor push service no
// registry serves): a receiver the SDK declares in the manifest and the app switches on or off with its
// push target. It does nothing here.
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
