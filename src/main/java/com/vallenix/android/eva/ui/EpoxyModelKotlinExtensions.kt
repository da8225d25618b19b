/*
 * Adds Kotlin builder shortcuts to EpoxyController for five model types, each creating its model,
 * applying the caller's block to set props, and adding the model to the controller in call order.
 */
package com.vallenix.android.eva.ui

import com.airbnb.epoxy.EpoxyController

/**
 * Inline, so the block runs in the caller with no lambda object created.
 */
inline fun EpoxyController.bannerView(modelInitializer: BannerViewModelBuilder.() -> Unit) {
    BannerViewModel_().apply(modelInitializer).addTo(this)
}
inline fun EpoxyController.loadMore(modelInitializer: LoadMoreModelBuilder.() -> Unit) {
    LoadMoreModel_().apply(modelInitializer).addTo(this)
}
inline fun EpoxyController.recycleDividerView(modelInitializer: RecycleDividerViewModelBuilder.() -> Unit) {
    RecycleDividerViewModel_().apply(modelInitializer).addTo(this)
}
inline fun EpoxyController.space(modelInitializer: SpaceModelBuilder.() -> Unit) {
    SpaceModel_().apply(modelInitializer).addTo(this)
}
inline fun EpoxyController.featureEntryView(modelInitializer: FeatureEntryViewModelBuilder.() -> Unit) {
    FeatureEntryViewModel_().apply(modelInitializer).addTo(this)
}
