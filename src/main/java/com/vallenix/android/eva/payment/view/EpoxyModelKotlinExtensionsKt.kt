@file:JvmName("EpoxyModelKotlinExtensionsKt")

package com.vallenix.android.eva.payment.view

import com.airbnb.epoxy.EpoxyController

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.payInfoView(modelInitializer: PayInfoViewModelBuilder.() -> Unit) {
  // Set props and an id inside the initializer. addTo hands the model to this controller during
  // buildModels, and Epoxy rejects changes to a model once it is added.
  PayInfoViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paymentAddressChooserView(modelInitializer:
    PaymentAddressChooserViewModelBuilder.() -> Unit) {
  // Rows appear in the order these calls run within buildModels.
  PaymentAddressChooserViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paymentAgeRangePicker(modelInitializer:
    PaymentAgeRangePickerModelBuilder.() -> Unit) {
  // The initializer runs first, then the built model is added.
  PaymentAgeRangePickerModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paymentChannelPickerView(modelInitializer:
    PaymentChannelPickerViewModelBuilder.() -> Unit) {
  // Each call adds one row, so give repeated rows distinct ids.
  PaymentChannelPickerViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paymentCommoditiesPickerView(modelInitializer:
    PaymentCommoditiesPickerViewModelBuilder.() -> Unit) {
  PaymentCommoditiesPickerViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paymentConfirmView(modelInitializer:
    PaymentConfirmViewModelBuilder.() -> Unit) {
  // The model is fully configured before addTo runs.
  PaymentConfirmViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paymentCouponView(modelInitializer:
    PaymentCouponViewModelBuilder.() -> Unit) {
  PaymentCouponViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paymentSingleCommodityView(modelInitializer:
    PaymentSingleCommodityViewModelBuilder.() -> Unit) {
  PaymentSingleCommodityViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paymentStartMonthPicker(modelInitializer:
    PaymentStartMonthPickerModelBuilder.() -> Unit) {
  PaymentStartMonthPickerModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paymentSystemAgeTopBarView(modelInitializer:
    PaymentSystemAgeTopBarViewModelBuilder.() -> Unit) {
  PaymentSystemAgeTopBarViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paymentTrialAgeTopBarView(modelInitializer:
    PaymentTrialAgeTopBarViewModelBuilder.() -> Unit) {
  PaymentTrialAgeTopBarViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.payMethodView(modelInitializer: PayMethodViewModelBuilder.() -> Unit) {
  // PayMethodView declares no @ModelProp, so only the id needs setting here.
  PayMethodViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * DSL-like method for constructing models in Kotlin using the generated builders, making it easier
 * to work with optional properties.
 */
inline fun EpoxyController.paySection(modelInitializer: PaySectionModelBuilder.() -> Unit) {
  // Sets the header text through setName; each header needs its own id.
  PaySectionModel_().apply(modelInitializer).addTo(this)
}
