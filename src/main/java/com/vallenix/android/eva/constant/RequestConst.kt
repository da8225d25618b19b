/*
 * Codes 1001 through 1010 are distinct so a result handler can match each result to its launch. A
 * new code must not reuse one of them.
 */
package com.vallenix.android.eva.constant

object RequestConst {
    // activity request code
    val REQUEST_LOGIN = 1001
    val REQUEST_EDIT_PROFILE = 1002
    val REQUEST_SET_DELIVERY_AREA = 1003
    val REQUEST_ADD_ADDRESS = 1004
    val REQUEST_EDIT_ADDRESS = 1005
    val REQUEST_ORDER_ADDRESS = 1006
    val REQUEST_ORDER_COUPON = 1007
    val REQUEST_VIDEO = 1008
    val REQUEST_GIFT_PACKAGE = 1009
    val REQUEST_WEB_BROWSE_NPS = 1010
}
