// Stand-in for the Huawei HMS push SDK's com.huawei.hms.support.api.push.service.HmsMsgService (a vendor
// push service no registry serves): a service the SDK declares in the manifest and the app switches on or
// off with its push target. It does no work here.
package com.huawei.hms.support.api.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMsgService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
