// Stand-in for the Huawei update SDK's com.huawei.updatesdk.service.deamon.download.DownloadService (part
// of the HMS push SDK, no registry serves it): a service the SDK declares in the manifest and the app
// switches on or off with its push target. It does no work here.
package com.huawei.updatesdk.service.deamon.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
