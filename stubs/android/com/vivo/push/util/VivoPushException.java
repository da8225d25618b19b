// Stand-in for the vivo push SDK's com.vivo.push.util.VivoPushException (a vendor push service no
// registry serves).
package com.vivo.push.util;

/** The app is not set up for vivo push (e.g. a manifest entry is missing). */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
