/*
 * Turns the lesson-intro and customer states into Epoxy models for the lesson detail page. If any
 * request has failed, it shows an error toast and a retry item. Otherwise, if any request is still
 * pending, it shows a loading item. Only when neither holds does it add the banner, the detail
 * card and the detail images, in that order.
 */
package com.vallenix.android.eva.lesson.fragment

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.vallenix.android.eva.lesson.data.Product
import com.vallenix.android.eva.lesson.view.FailViewModel_
import com.vallenix.android.eva.lesson.view.LessonBannerImageModel_
import com.vallenix.android.eva.lesson.view.LessonDetailImageModel_
import com.vallenix.android.eva.lesson.view.LoadingViewModel_
import com.vallenix.android.eva.lesson.view.SystemLessonDetailViewModel_
import com.vallenix.android.eva.lesson.view.TrialLessonDetailViewModel_
import com.vallenix.android.eva.lesson.viewmodel.CustomerState
import com.vallenix.android.eva.lesson.viewmodel.LessonIntroState
import com.vallenix.android.eva.toast.centerToast

internal class LessonIntroModelBuilder(private val fragment: LessonIntroFragment, private val epoxyController: EpoxyController) : (LessonIntroState, CustomerState) -> Unit {
    override fun invoke(state: LessonIntroState, cstate: CustomerState) {
        // Failure outranks loading: if one request failed while another is still loading, the fail
        // item is shown instead of the spinner.
        if (state.request is Fail || cstate.request is Fail || state.prequest is Fail) {
            centerToast("网络异常，请稍后重试")
            FailViewModel_().apply {
                id("fail")
                // Retry refetches both the lesson data and the current customer, because either
                // request may be the one that failed.
                onClick({ fragment.viewModel.fetchData(); fragment.cViewModel.fetchCurrentCustomer() })
            }.addTo(epoxyController)
        } else if (state.request is Loading || cstate.request is Loading || state.prequest is Loading) {
            LoadingViewModel_().apply {
                id("loading")
            }.addTo(epoxyController)
        } else {
            // A banner item is added only when the product's display info has a non-null banner
            // URL.
            state.product?.displayInfo?.apply {
                if (banner != null) {
                    LessonBannerImageModel_().apply {
                        id("banner")
                        imageUrl(banner)
                    }.addTo(epoxyController)
                }
            }

            // Only the trial and system product types get a detail card; any other type shows just
            // the banner and images.
            if (state.productType == Product.PRODUCT_TYPE_TRIAL) {
                TrialLessonDetailViewModel_().apply {
                    id("trial_lesson_detail")
                    title(state.product?.title)
                    desc(state.product?.description)
                    // Falls back to fixed prices when the product or its price is null.
                    price(state.product?.displayActualPrice ?: 2800.0)
                    originPrice(state.product?.displayOriginPrice ?: 3600.0)
                    timeUnit(if (state.product?.type == Product.PRODUCT_TYPE_SYSTEM) "/月" else "")
                }.addTo(epoxyController)
            } else if (state.productType == Product.PRODUCT_TYPE_SYSTEM) {
                SystemLessonDetailViewModel_().apply {
                    id("system_lesson_detail")
                    title(state.product?.title)
                    desc(state.product?.description)
                    price(state.product?.displayActualPrice ?: 2800.0)
                    originPrice(state.product?.displayOriginPrice ?: 3600.0)
                    timeUnit(if (state.product?.type == Product.PRODUCT_TYPE_SYSTEM) "/月" else "")
                }.addTo(epoxyController)
            }

            // Index-based ids keep each image model distinct, for example "image-0" and "image-1".
            // A null product, display info or image list adds no images.
            state.product?.displayInfo?.images?.forEachIndexed { index, image ->
                LessonDetailImageModel_().apply {
                    id("image-${index}")
                    imageUrl(image)
                }.addTo(epoxyController)
            }
        }
    }
}
