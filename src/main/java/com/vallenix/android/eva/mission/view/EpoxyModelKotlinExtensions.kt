/*
 * Provides a Kotlin builder for each generated Epoxy model. Each function creates a fresh model,
 * runs the caller's lambda on it, then adds it to the controller. Models therefore appear in the
 * order the calls are made inside buildModels.
 */
package com.vallenix.android.eva.mission.view

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.chapterItem(
        modelInitializer: ChapterItemModelBuilder.() -> Unit) {
    // The lambda runs before addTo, so the id and props must be set inside it, because Epoxy
    // rejects a model added without an id.
    ChapterItemModel_()
            .apply { modelInitializer() }
            .addTo(this)
}

fun EpoxyController.downloadView(
        modelInitializer: DownloadViewModelBuilder.() -> Unit) {
    DownloadViewModel_()
            .apply { modelInitializer() }
            .addTo(this)
}

fun EpoxyController.episodeHeader(
        modelInitializer: EpisodeHeaderModelBuilder.() -> Unit) {
    EpisodeHeaderModel_()
            .apply { modelInitializer() }
            .addTo(this)
}

fun EpoxyController.missionItem(
        modelInitializer: MissionItemModelBuilder.() -> Unit) {
    MissionItemModel_()
            .apply { modelInitializer() }
            .addTo(this)
}

fun EpoxyController.noMore(modelInitializer: NoMoreModelBuilder.() -> Unit) {
    NoMoreModel_()
            .apply { modelInitializer() }
            .addTo(this)
}
