/*
 * Lets an EpoxyController build, configure and add an empty-message model in one call.
 */
package com.vallenix.android.eva.message.view

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.emptyMessageView(modelInitializer: EmptyMessageViewModelBuilder.() -> Unit) {
    EmptyMessageViewModel_().apply {
        modelInitializer()
    }.addTo(this)
}
