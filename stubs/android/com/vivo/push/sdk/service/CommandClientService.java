// Stand-in for the vivo push SDK's com.vivo.push.sdk.service.CommandClientService (a vendor push service
// no registry serves): the service the SDK declares in the manifest, switched on or off with the push
// target. It does no work here.
package com.vivo.push.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CommandClientService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
