/*
 * Permission request codes, each a distinct single bit, so codes combine with OR: CAMERA |
 * RECORD_AUDIO is 0x0C.
 */
package com.zensazo.android.common.base.permission;

public interface PermissionRequestCode {

    int READ_PHONE_STATE = 0x00000001;
    int WRITE_EXTERNAL_STORAGE = 0x00000002;
    int CAMERA = 0x00000004;
    int RECORD_AUDIO = 0x00000008;
    int ACCESS_FINE_LOCATION = 0x00000010;
}
