package com.bramenia.android.jira.api

class Status(var id: Int = 0, var name: StatusType = StatusType.TODO)
