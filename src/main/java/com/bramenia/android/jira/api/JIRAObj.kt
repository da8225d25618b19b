/*
 * Holds a single name string, which defaults to empty when absent.
 */
package com.bramenia.android.jira.api

class JIRAObj(var name: String = "")
