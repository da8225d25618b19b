/*
 * Shows a diamond-count header above two tabs, where each tab has a label, an underline and a
 * child fragment. Clicking a label logs the tab's path and stores the tab in dViewModel.
 * invalidate then reads both view models and applies that state to the screen. It fills the header
 * counts once the diamond request succeeds, colours the labels, toggles the underlines and shows
 * only the selected tab's child fragment. Child fragments are added once and tagged with the tab
 * name, and invalidate finds them again through that tag.
 */
package com.vallenix.android.eva.recommend.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseEpoxyFragment
import com.vallenix.android.eva.base.BaseFragment
import com.vallenix.android.eva.base.transaction
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.recommend.viewmodel.RecommendForGiftViewModel
import com.vallenix.android.eva.util.post
import com.vallenix.android.eva.viewmodel.DiamondDetailViewModel
import com.zensazo.android.common.layout.AspectRatio
import com.zensazo.android.common.layout.YtkLinearLayout
import org.jetbrains.anko.textColor

class DiamondDetailFragment : BaseFragment() {

    override fun getLayout(): Int = R.layout.fragment_diamond_purchase_detail

    /**
     * Holds the selected tab, which invalidate reads as dstate.tab.
     */
    internal val dViewModel: DiamondDetailViewModel by fragmentViewModel(DiamondDetailViewModel::class)

    private val rViewModel: RecommendForGiftViewModel by fragmentViewModel(RecommendForGiftViewModel::class)

    /**
     * Tabs map to their ordinals, so DIAMOND_RECORD is 0 and PURCHASE_RECORD is 1. valueOf(Int)
     * returns null for any other number, such as 2.
     */
    enum class Tab {
        DIAMOND_RECORD,
        PURCHASE_RECORD;

        fun toInt(): Int {
            return ordinal
        }

        companion object {
            fun valueOf(value: Int): Tab? {
                return values().firstOrNull { it.ordinal == value }
            }
        }
    }

    internal val tab2FragmentMap: Map<Tab, Class<out BaseEpoxyFragment>> by lazy {
        mapOf(
                Tab.DIAMOND_RECORD to DiamondRecordFragment::class.java,
                Tab.PURCHASE_RECORD to PurchaseRecordFragment::class.java
        )
    }
    /**
     * Reading this map before the fragment has a view throws, because of view!!, so its first use
     * must come after onCreateView.
     */
    internal val tab2TextViewMap: Map<Tab, TextView> by lazy {
        mapOf(
                Tab.DIAMOND_RECORD to view!!.findViewById<TextView>(R.id.diamond_record_textview),
                Tab.PURCHASE_RECORD to view!!.findViewById<TextView>(R.id.purchase_record_textview)
        )
    }
    internal val tab2BottomLine: Map<Tab, View> by lazy {
        mapOf(
                Tab.DIAMOND_RECORD to view!!.findViewById<View>(R.id.diamond_record_bottomline),
                Tab.PURCHASE_RECORD to view!!.findViewById<View>(R.id.purchase_record_bottomline)
        )
    }
    internal val tab2FrogUrl: Map<Tab, String> by lazy {
        mapOf(
                Tab.DIAMOND_RECORD to "/click/DiamondDetailPage/gainHistory",
                Tab.PURCHASE_RECORD to "/click/DiamondDetailPage/exchangeHistory"
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so the view exists when this first reads the
        // lazy label map.
        tab2TextViewMap.forEach { (tab: Tab, textView: TextView) ->
            textView.setOnClickListener {
                tab2FrogUrl[tab]?.frog()
                dViewModel.setCurrentTab(tab)
            }
        }
        // After a restore the fragment manager re-creates the tagged children itself, so adding
        // them again here would put duplicates in the container.
        if (savedInstanceState == null) {
            childFragmentManager.transaction {
                tab2FragmentMap.forEach { (tab: Tab, clazz: Class<out BaseEpoxyFragment>) ->
                    // Each tab's fragment is tagged with the tab name so it can be found later
                    Fragment.instantiate(this@DiamondDetailFragment.context, clazz.name)?.apply {
                        add(R.id.content_container, this, tab.name)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<YtkLinearLayout>(R.id.diamond_detail_header).setRatio(
                AspectRatio.makeAspectRatio(0.224f, true)
        )
    }

    override fun onResume() {
        super.onResume()
        "/event/DiamondDetailPage/enter".frog()
    }

    override fun invalidate() = withState(dViewModel, rViewModel) { dstate, rstate ->
        if (context == null) return@withState
        // The header counts are only written after the diamond request has succeeded.
        if (rstate.diamondRequest is Success) {
            post {
                view!!.findViewById<TextView>(R.id.diamond_detail_header_current).text =
                        rstate.diamondInfo?.currentDiamond.toString()
                view!!.findViewById<TextView>(R.id.diamond_detail_header_pending).text =
                        rstate.diamondInfo?.pendingDiamond.toString()
            }
        }
        tab2TextViewMap.forEach { (tab: Tab, textView: TextView) ->
            if (tab == dstate.tab) {
                // The selected tab's label gets text_036 and every other label gets text_016.
                textView.textColor = ContextCompat.getColor(textView.context, R.color.text_036)
            } else {
                textView.textColor = ContextCompat.getColor(textView.context, R.color.text_016)
            }
        }
        tab2BottomLine.forEach { (tab: Tab, view: View) ->
            if (tab == dstate.tab) {
                view.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps each underline's space, so the tab row does not
                // shift when the selection changes.
                view.visibility = View.INVISIBLE
            }
        }
        // Each child is found by the tag given when it was added. A tab with no matching fragment
        // is skipped, and every other tab gets its own show or hide transaction.
        tab2FragmentMap.forEach { (tab: Tab, _) ->
            childFragmentManager.findFragmentByTag(tab.name)?.also { fragment: Fragment ->
                childFragmentManager.transaction {
                    if (tab == dstate.tab) {
                        show(fragment)
                    } else {
                        hide(fragment)
                    }
                }
            }
        }
    }
}
