/*
 * Search result: a total count plus the returned issues, zero and empty by default.
 */
package com.bramenia.android.jira.api

data class SearchResponse(var total: Int = 0,
                          var issues: List<Issue> = emptyList())
