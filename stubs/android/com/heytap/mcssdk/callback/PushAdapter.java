// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.callback.PushAdapter (a vendor push service
// no registry serves): a PushCallback that ignores everything until overridden.
package com.heytap.mcssdk.callback;

public class PushAdapter implements PushCallback {

    @Override
    public void onRegister(int responseCode, String registerID) {
    }
}
