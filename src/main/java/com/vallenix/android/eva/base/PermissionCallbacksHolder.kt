/*
 * Holds nullable callbacks for granted and denied permission results.
 */
package com.vallenix.android.eva.base

interface PermissionCallbacksHolder {
    var onPermissionsGranted: ((Int, List<String>?) -> Unit)?

    var onPermissionsDenied: ((Int, List<String>?) -> Unit)?
}
