package com.vallenix.android.eva.recommend.fragment

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.recommend.data.getPhone
import com.vallenix.android.eva.recommend.view.diamondRecordEmptyView
import com.vallenix.android.eva.recommend.view.diamondRecordView
import com.vallenix.android.eva.recommend.viewmodel.DiamondRecordViewModel

/**
 * The "diamonds gained" tab of the diamond detail page: one row per reward, or the empty view once
 * the request has answered with no records.
 */
class DiamondRecordFragment : BaseEpoxyFragment() {

    private val viewModel: DiamondRecordViewModel by fragmentViewModel()

    override fun EpoxyController.buildModels() = withState(viewModel) { state ->
        val records = state.diamondRecords
        if (records == null) {
            // Still loading, or failed: the empty view is shown only after a request has finished.
            if (state.diamondRecordRequest?.complete == true) {
                diamondRecordEmptyView { id("empty") }
            }
            return@withState
        }
        if (records.isEmpty()) {
            diamondRecordEmptyView { id("empty") }
            return@withState
        }
        records.sortedByDescending { it.createdTime }.forEach { record ->
            diamondRecordView {
                id(record.id.toLong())
                createdTime(record.createdTime)
                phone(record.getPhone())
                amount(record.amount)
                avatarUrl(record.inviteeAvatarUrl)
            }
        }
    }
}
