/*
 * Enumerates issue statuses; Gson's SerializedName ties each constant to its exact JSON text, such
 * as "In Progress" for IN_PROGRESS.
 */
package com.bramenia.android.jira.api

import com.google.gson.annotations.SerializedName

enum class StatusType {
    @SerializedName("UNKNOWN")
    UNKNOWN,

    @SerializedName("TODO")
    TODO,

    @SerializedName("In Progress")
    IN_PROGRESS,

    @SerializedName("Reopen")
    REOPEN,

    @SerializedName("Done")
    DONE,

    @SerializedName("Later")
    LATER,

    @SerializedName("Closed")
    CLOSED
}
