/*
 * Request body that nests one TransitionFields in a property named transition.
 */
package com.bramenia.android.jira.api

class TransitionPostBody(
    var transition: TransitionFields
)
