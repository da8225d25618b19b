// Stand-in for the Huawei HMS Agent's com.huawei.android.hms.agent.common.handler.ConnectHandler (a
// vendor push service no registry serves).
package com.huawei.android.hms.agent.common.handler;

/** Result of HMSAgent.connect: 0 when connected, else an error code. */
public interface ConnectHandler {
    void onConnect(int rst);
}
