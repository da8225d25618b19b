/*
 * Adds one builder-style function per lesson-screen model to EpoxyController, so model-building
 * code can write lessonItemView { ... } instead of creating the model class by hand. Each function
 * follows the same path: it creates a fresh model, runs the caller's lambda on it through its
 * builder interface to set props, and then adds it to the receiver controller. The lambda runs
 * before the add because Epoxy checks that a model is not changed after being added.
 */
package com.vallenix.android.eva.lesson.view

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.commodityHeader(modelInitializer: CommodityHeaderModelBuilder.() -> Unit) {
    // Epoxy accepts this add only while the controller is building models and only if the lambda
    // has set an id. Otherwise addTo throws, so every caller's lambda needs an id(...) call.
    CommodityHeaderModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.commodityInfo(modelInitializer: CommodityInfoModelBuilder.() -> Unit) {
    CommodityInfoModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.commoditySection(modelInitializer: CommoditySectionModelBuilder.() -> Unit) {
    CommoditySectionModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.failView(modelInitializer: FailViewModelBuilder.() -> Unit) {
    FailViewModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.lessonBannerImage(modelInitializer: LessonBannerImageModelBuilder.() -> Unit) {
    LessonBannerImageModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.lessonDetailImage(modelInitializer: LessonDetailImageModelBuilder.() -> Unit) {
    LessonDetailImageModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.lessonEmptyView(modelInitializer: LessonEmptyViewModelBuilder.() -> Unit) {
    LessonEmptyViewModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.lessonHeaderView(modelInitializer: LessonHeaderViewModelBuilder.() -> Unit) {
    LessonHeaderViewModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.lessonItemView(modelInitializer: LessonItemViewModelBuilder.() -> Unit) {
    LessonItemViewModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.lessonSection(modelInitializer: LessonSectionModelBuilder.() -> Unit) {
    LessonSectionModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.loadingView(modelInitializer: LoadingViewModelBuilder.() -> Unit) {
    LoadingViewModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.mediaItem(modelInitializer: MediaItemModelBuilder.() -> Unit) {
    MediaItemModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.outlineDetailItem(modelInitializer: OutlineDetailItemModelBuilder.() -> Unit) {
    OutlineDetailItemModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.outlineItem(modelInitializer: OutlineItemModelBuilder.() -> Unit) {
    OutlineItemModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.startLessonView(modelInitializer: StartLessonViewModelBuilder.() -> Unit) {
    StartLessonViewModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.systemLessonDetailView(modelInitializer: SystemLessonDetailViewModelBuilder.() -> Unit) {
    SystemLessonDetailViewModel_().also(modelInitializer).addTo(this)
}
fun EpoxyController.trialLessonDetailView(modelInitializer: TrialLessonDetailViewModelBuilder.() -> Unit) {
    TrialLessonDetailViewModel_().also(modelInitializer).addTo(this)
}
