// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.callback.PushCallback (a vendor push
// service no registry serves).
package com.heytap.mcssdk.callback;

public interface PushCallback {

    /** responseCode 0 with a registerID: registered. */
    void onRegister(int responseCode, String registerID);
}
