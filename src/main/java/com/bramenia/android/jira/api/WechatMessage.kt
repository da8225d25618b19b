/*
 * Message payload holding sets of user and party recipients plus text content.
 */
package com.bramenia.android.jira.api

class WechatMessage(var touser: Set<String> = mutableSetOf(),
                    var toparty: Set<String> = mutableSetOf(),
                    var content: String = "")
