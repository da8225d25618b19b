/*
 * Carries a transition id as an integer for a transition request.
 */
package com.bramenia.android.jira.api

class TransitionFields(val id: Int)
