/*
 * Wraps a ChapterState and adds a current Int, and ChapterState members are forwarded to the
 * wrapped value by delegation.
 */
package com.vallenix.android.eva.mission.viewmodel

import com.airbnb.mvrx.MvRxState

data class TestState(
    val chapterState: ChapterState,
    val current: Int = 0
) : MvRxState, ChapterState by chapterState {

    // 由 ChapterArgs 创建初始状态，current 使用默认值 0
    constructor(args: ChapterArgs) : this(
        chapterState = args
    )
}
