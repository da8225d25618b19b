/*
 * Adds a DSL entry point for each prepare-row model. Each one creates the generated Epoxy model,
 * runs the caller's block on its builder to set the props, and adds the model to the receiving
 * controller. Models therefore appear in the order these functions are called.
 */
package com.vallenix.android.eva.prepare.view

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.invitationPrepareView(modelInitializer: InvitationPrepareViewModelBuilder.() -> Unit) {
    // For example, howToStPrepareView { prepared(true) } adds a HowToStPrepareView model whose
    // prepared prop is already set.
    InvitationPrepareViewModel_()
            .apply(modelInitializer)
            .addTo(this)
}

fun EpoxyController.profilePrepareView(modelInitializer: ProfilePrepareViewModelBuilder.() -> Unit) {
    ProfilePrepareViewModel_()
            .apply(modelInitializer)
            .addTo(this)
}

fun EpoxyController.addressPrepareView(modelInitializer: AddressPrepareViewModelBuilder.() -> Unit) {
    AddressPrepareViewModel_()
            .apply(modelInitializer)
            .addTo(this)
}

fun EpoxyController.addTeacherPrepareView(modelInitializer: AddTeacherPrepareViewModelBuilder.() -> Unit) {
    AddTeacherPrepareViewModel_()
            .apply(modelInitializer)
            .addTo(this)
}

fun EpoxyController.howToStPrepareView(modelInitializer: HowToStPrepareViewModelBuilder.() -> Unit) {
    HowToStPrepareViewModel_()
            .apply(modelInitializer)
            .addTo(this)
}
