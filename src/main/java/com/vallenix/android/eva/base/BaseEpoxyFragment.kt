package com.vallenix.android.eva.base

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.vallenix.android.eva.R

/**
 * A fragment whose list (the EpoxyRecyclerView with id R.id.recyclerView in its layout) is built by
 * [buildModels]. Every MvRx invalidate asks the controller for a new model build.
 */
abstract class BaseEpoxyFragment : BaseFragment() {

    protected val epoxyController by lazy { BaseEpoxyController { buildModels() } }

    override fun getLayout(): Int = R.layout.fragment_base_epoxy

    override fun onCreate(savedInstanceState: Bundle?) {
        epoxyController.onRestoreInstanceState(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EpoxyRecyclerView>(R.id.recyclerView)?.setController(epoxyController)
    }

    override fun invalidate() {
        epoxyController.requestModelBuild()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        epoxyController.cancelPendingModelBuild()
        super.onDestroyView()
    }

    abstract fun EpoxyController.buildModels()
}
