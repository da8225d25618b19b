/*
 * Adds one Kotlin builder function per generated view model to EpoxyController. Each function
 * creates a new model, runs the caller's block on it through the model's builder interface to set
 * its properties, and then adds it to this controller. Because the functions are inline, the block
 * is expanded at the call site instead of being allocated as an object. Epoxy accepts added models
 * only while the controller is building its models, so these functions belong in that building
 * code.
 */
package com.vallenix.android.eva.recommend.view

import com.airbnb.epoxy.EpoxyController

/**
 * The block runs before addTo, so every property is already set when the model is added; this view
 * has no props, so the block may be empty.
 */
inline fun EpoxyController.diamondRecordEmptyView(modelInitializer: DiamondRecordEmptyViewModelBuilder.() -> Unit) =
    DiamondRecordEmptyViewModel_().apply { modelInitializer() }.addTo(this)

/**
 * The block sets the props that DiamondRecordView's setters declare, such as createdTime, phone,
 * amount and the two avatar sources.
 */
inline fun EpoxyController.diamondRecordView(modelInitializer: DiamondRecordViewModelBuilder.() -> Unit) =
    DiamondRecordViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.giftDialogHeaderView(modelInitializer: GiftDialogHeaderViewModelBuilder.() -> Unit) =
    GiftDialogHeaderViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.giftDialogIntroItemView(modelInitializer: GiftDialogIntroItemViewModelBuilder.() -> Unit) =
    GiftDialogIntroItemViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.giftDialogRulesView(modelInitializer: GiftDialogRulesViewModelBuilder.() -> Unit) =
    GiftDialogRulesViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.giftDialogStepsView(modelInitializer: GiftDialogStepsViewModelBuilder.() -> Unit) =
    GiftDialogStepsViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.giftDialogTagItemView(modelInitializer: GiftDialogTagItemViewModelBuilder.() -> Unit) =
    GiftDialogTagItemViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.giftDialogView(modelInitializer: GiftDialogViewModelBuilder.() -> Unit) =
    GiftDialogViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.giftItemRowView(modelInitializer: GiftItemRowViewModelBuilder.() -> Unit) =
    GiftItemRowViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.giftItemView(modelInitializer: GiftItemViewModelBuilder.() -> Unit) =
    GiftItemViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.purchaseRecordEmptyView(modelInitializer: PurchaseRecordEmptyViewModelBuilder.() -> Unit) =
    PurchaseRecordEmptyViewModel_().apply { modelInitializer() }.addTo(this)

/**
 * This follows the same order as the functions above: create the model, run the block, then add
 * it.
 */
inline fun EpoxyController.purchaseRecordView(modelInitializer: PurchaseRecordViewModelBuilder.() -> Unit) =
    PurchaseRecordViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.recommendDiamondView(modelInitializer: RecommendDiamondViewModelBuilder.() -> Unit) =
    RecommendDiamondViewModel_().apply { modelInitializer() }.addTo(this)

inline fun EpoxyController.recommendHeaderView(modelInitializer: RecommendHeaderViewModelBuilder.() -> Unit) =
    RecommendHeaderViewModel_().apply { modelInitializer() }.addTo(this)

/**
 * The value returned is whatever addTo returns for this controller.
 */
inline fun EpoxyController.sharePosterImageView(modelInitializer: SharePosterImageViewModelBuilder.() -> Unit) =
    SharePosterImageViewModel_().apply { modelInitializer() }.addTo(this)
