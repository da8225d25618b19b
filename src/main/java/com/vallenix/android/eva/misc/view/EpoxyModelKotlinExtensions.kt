/*
 * Kotlin DSL helpers for building Epoxy models inside an EpoxyController. Each function creates a
 * fresh generated model, runs the caller's builder lambda on it to set its props and id, then adds
 * it to the receiving controller. A call such as miscItemView { id("x") } places one row in the
 * order of the calls. Epoxy requires the id to be set and the call to happen while the controller
 * builds its models.
 */
package com.vallenix.android.eva.misc.view

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.exHeaderView(modelInitializer: ExHeaderViewModelBuilder.() -> Unit) {
    // apply must finish before addTo so the model is added fully configured.
    ExHeaderViewModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.logisticsExHeaderView(modelInitializer: LogisticsExHeaderViewModelBuilder.() -> Unit) {
    LogisticsExHeaderViewModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.logisticShipmentView(modelInitializer: LogisticShipmentViewModelBuilder.() -> Unit) {
    LogisticShipmentViewModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.logisticsItemView(modelInitializer: LogisticsItemViewModelBuilder.() -> Unit) {
    LogisticsItemViewModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.logisticsSysHeaderView(modelInitializer: LogisticsSysHeaderViewModelBuilder.() -> Unit) {
    LogisticsSysHeaderViewModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.materialDetailView(modelInitializer: MaterialDetailViewModelBuilder.() -> Unit) {
    MaterialDetailViewModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.miscItemView(modelInitializer: MiscItemViewModelBuilder.() -> Unit) {
    MiscItemViewModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.shippingAddressView(modelInitializer: ShippingAddressViewModelBuilder.() -> Unit) {
    ShippingAddressViewModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.sysHeaderView(modelInitializer: SysHeaderViewModelBuilder.() -> Unit) {
    SysHeaderViewModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.userLoginView(modelInitializer: UserLoginViewModelBuilder.() -> Unit) {
    UserLoginViewModel_().apply(modelInitializer).addTo(this)
}
