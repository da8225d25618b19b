/*
 * Shows a sheet of SKU choices over the lesson screen, backed by an activity-scoped lesson view
 * model and a fragment-scoped SKU view model. On creation the sheet slides its top container up
 * into place, tapping the outer container goes back, and the pay button checks login first. Each
 * state change from the SKU view model reruns invalidate, which repaints the item backgrounds so
 * only the chosen index shows as selected.
 */
package com.vallenix.android.eva.lesson.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEachIndexed
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseFragment
import com.vallenix.android.eva.lesson.view.SkuItemView
import com.vallenix.android.eva.lesson.viewmodel.LessonIntroViewModel
import com.vallenix.android.eva.lesson.viewmodel.SkuViewModel
import com.vallenix.android.eva.portal.activity.toLogin
import com.vallenix.android.eva.util.UserLogic
import org.jetbrains.anko.backgroundResource

class SkuFragment : BaseFragment() {

    /**
     * Scoped to the activity, so it holds the same state other fragments of the lesson activity
     * see.
     */
    private val commodityViewModel: LessonIntroViewModel by activityViewModel()
    private val viewModel: SkuViewModel by fragmentViewModel()

    override fun getLayout(): Int {
        return R.layout.lesson_fragment_sku
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<ConstraintLayout>(R.id.view_container).setOnClickListener {
            activity?.onBackPressed()
        }
        initViewModel()
        // Posting waits for layout, so height is measured; before that it would be zero and no
        // slide would show.
        getView()!!.findViewById<LinearLayout>(R.id.topContainer).post {
            ObjectAnimator.ofFloat(
                getView()!!.findViewById<LinearLayout>(R.id.topContainer),
                View.TRANSLATION_Y,
                getView()!!.findViewById<LinearLayout>(R.id.topContainer).height.toFloat(),
                0f
            ).start()
        }
        getView()!!.findViewById<TextView>(R.id.payButton)
            .setOnClickListener { onPayClick() }
    }

    private fun initViewModel() { }

    private fun onPayClick() {
        context?.let {
            // With a null context this check is skipped and the state read below still runs.
            if (!UserLogic.isUserLogin) {
                it.toLogin()
                return
            }
        }
        withState(commodityViewModel, viewModel) { _, _ ->

        }
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            getView()!!.findViewById<LinearLayout>(R.id.skuContainer).forEachIndexed { index, view ->
                if (view is SkuItemView) {
                    // The index counts every child of the container, so if a non-SKU view sits
                    // first, skuIndex 1 marks the first SkuItemView.
                    view.backgroundResource = if (index == state.skuIndex) {
                        R.drawable.lesson_shape_bg_sku_selected
                    } else {
                        R.drawable.lesson_shape_bg_sku_unselected
                    }
                }
            }
        }
    }

}
