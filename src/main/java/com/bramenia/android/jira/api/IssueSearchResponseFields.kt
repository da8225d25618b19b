/*
 * Holds an issue's status and resolution date, which is empty when unset.
 */
package com.bramenia.android.jira.api

class  IssueSearchResponseFields(var status: Status? = null, var resolutiondate: String = "")
