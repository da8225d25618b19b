/*
 * String key names, declared as mutable vars so code elsewhere can reassign any of them at
 * runtime.
 */
package com.vallenix.android.eva.storage.consts

object RemoteStoreKeys {
    var INVITATION_PRESSED: String = "invitationPressed"
    var TEACHER_ADDED_LIST: String = "teachersAdded"
    var SEEN_EXPIRING_USER_COUPONS: String = "seenExpiringUserCoupons"
    var HOW_TO_STUDY_PRESSED: String = "howToStudyPressed"
    var RECENT_TOTAL_DIAMOND: String = "recentTotalDiamond"
    var RECENT_USER_COUPONS: String = "recentUserCoupons"
}
