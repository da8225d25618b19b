/*
 * Issue search request: a jql query, paged from startAt with maxResults items, defaulting to 0 and
 * 50.
 */
package com.bramenia.android.jira.api

class SearchIssueBody(var jql: String,
                      var startAt: Int = 0,
                      var maxResults: Int = 50,
                      var fields: List<String> = emptyList())
