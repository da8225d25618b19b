/*
 * Holds a project key, which defaults to an empty string.
 */
package com.bramenia.android.jira.api

class Project(var key: String = "")
