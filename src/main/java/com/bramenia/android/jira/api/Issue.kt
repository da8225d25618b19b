package com.bramenia.android.jira.api

/**
 * One issue of a tracker search: its key (e.g. "APP-12") and the fields asked for.
 */
data class Issue(var key: String = "",
                 var fields: IssueSearchResponseFields = IssueSearchResponseFields())
