package com.vallenix.android.eva.base

import com.airbnb.epoxy.EpoxyController

/**
 * An EpoxyController whose models come from the given block, so a screen can build its models
 * without subclassing. Each requestModelBuild runs the block again.
 */
class BaseEpoxyController(
        private val buildModelsCallback: EpoxyController.() -> Unit = {}
) : EpoxyController() {

    override fun buildModels() {
        buildModelsCallback()
    }
}
