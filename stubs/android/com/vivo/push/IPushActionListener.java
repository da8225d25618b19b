// Stand-in for the vivo push SDK's com.vivo.push.IPushActionListener (a vendor push service no registry
// serves).
package com.vivo.push;

/** Result of a push switch: 0 on success, else an error code. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
