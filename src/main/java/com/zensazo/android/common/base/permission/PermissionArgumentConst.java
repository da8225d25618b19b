/*
 * Defines the key string for passing a permission request code as an argument.
 */
package com.zensazo.android.common.base.permission;

public interface PermissionArgumentConst {

    String PERMISSION_REQUEST_CODE = "permission.request.code";
}
