// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.MessageHandleService (a vendor push service no registry
// serves): a service the SDK declares in the manifest and the app switches on or off with its push
// target. It does no work here.
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MessageHandleService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
