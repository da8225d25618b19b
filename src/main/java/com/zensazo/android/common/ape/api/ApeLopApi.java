/*
 * Builds the websocket address for the lop host from the secure-websocket scheme, the current lop
 * hostname, port 8443 and path v1. The app version name and a product id are added as query
 * parameters. The host is read on each call, so a set switch applies to the next URL without any
 * delegate.
 */
package com.zensazo.android.common.ape.api;

import com.zensazo.android.common.ape.constant.ApeMiscConst;
import com.zensazo.android.common.ape.host.ApeHost;
import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.network.YtkNetwork;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.host.HostSets;

public class ApeLopApi implements BaseApi {

    private static HostSets hostSets = new ApeHost.Builder().lop().build();
    static {
        YtkNetwork.getInstance().hostManager().register(hostSets);
    }

    private static String getRootUrl() {
        return ApeMiscConst.WEBSOCKET_PROTOCOL + hostSets.currentSet().getHostname(ApeHost.HOST_LOP);
    }

    private static String getPrefix() {
        return getRootUrl() + ":8443/v1";
    }

    public static String getYtkLopUrl(int productId) {
        // For productId 3 the result is the prefix followed by ?version=, the version name and
        // &productId=3. The version name is appended as is, without encoding.
        return getPrefix() + "?version=" + DeviceUtils.getVersionName() + "&productId=" + productId;
    }
}
