/*
 * Shows a paging banner carousel as an Epoxy model view, with Epoxy passing items, ratio, auto
 * paging and click handling through the @ModelProp and @CallbackProp setters. setBannerItems
 * stores the list, rebuilds the indicator, installs a fresh page listener and refreshes the
 * adapter. For two or more items the adapter reports a near endless page count and maps each page
 * back to a banner by modulo, so the pager can keep moving forward. Auto paging runs through a
 * Handler: a runnable advances one page, and the listener posts it again each time scrolling goes
 * idle. Banner shows and clicks are logged through frog.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.os.Handler
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.data.Banner
import com.vallenix.android.eva.router.ActivityRouter
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadUrl
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.layout.AspectRatio
import com.zensazo.android.common.layout.YtkLinearLayout
import com.zensazo.android.common.ui.constant.UiConst
import kotlinx.android.synthetic.main.view_intro_banner.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    YtkLinearLayout(context, attrs, defStyleAttr) {
    private var mBannerItems: List<Banner>? = null
    private var mAutoPage: Boolean = false
    private val mHandler: Handler = Handler()

    private val DURATION = 2000L
    // Moves one page forward with a smooth scroll; the next step is scheduled not here but by the
    // listener once the scroll state returns to idle, so a drag that is in progress holds the
    // cycle.
    private val nextPageRunnable: Runnable = object : Runnable{
        override fun run() {
            // Skips the advance if the pager view is absent.
            pager ?: return
            mHandler.removeCallbacks(this)
            pager.setCurrentItem(pager.currentItem + 1, true)
        }
    }

    // The layout must be inflated before the pager, indicator and defaultBackground views are
    // touched.
    init {
        inflate(R.layout.view_intro_banner)
        pager.adapter = BannerAdapter()
    }

    @ModelProp
    fun setDefaultBackgroundResource(resId: Int){
        defaultBackground.setBackgroundResource(resId)
    }

    @ModelProp
    fun setRatio(ratio: Double){
        setRatio(AspectRatio.makeAspectRatio(ratio, true))
    }

    // Resets the indicator to the first bar and notifies the adapter so pages are rebuilt from the
    // new list; a null list counts as zero items.
    @ModelProp
    fun setBannerItems(bannerItems: List<Banner>?){
        mBannerItems = bannerItems
        val count = bannerItems?.size ?: 0
        indicator.setIndicatorCount(count)
        // Installs a new page listener on each call, replacing the previous one and its selected
        // position and drag flag.
        setIndicator(count)
        indicator.selectIndicator(0)
        val adapter = pager.adapter!!
        adapter.notifyDataSetChanged()
    }

    @ModelProp
    fun setAutoPage(autoPage: Boolean){
        mAutoPage = autoPage
        if (autoPage) {
            mHandler.postDelayed(nextPageRunnable, DURATION)
        }
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?){
        this.setOnClickListener {
            callback?.invoke()
        }
    }

    private fun setIndicator(indicatorCount: Int) {
        pager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var selectedPosition = 0
            // Set when the user starts dragging so the next page selection is logged as a manual
            // view.
            private var handOn: Boolean = false
            init {
                frogAuto()
            }

            // Logs a banner show for the selected banner only on a page whose current name
            // contains "lessonPage", and only once per position as tracked by
            // FrogLogic.AutoFrogged.
            private fun frogAuto(){
                if (FrogLogic.AutoFrogged.get(selectedPosition)) return
                if (FrogLogic.getCurrent().indexOf("lessonPage") >= 0) {
                    frog("/event/lessonPage/bannerShow",
                        "bannerid" to mBannerItems!![selectedPosition].id
                    )
                    FrogLogic.AutoFrogged.set(selectedPosition)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if(state == ViewPager.SCROLL_STATE_DRAGGING){ // 手动翻页
                    handOn = true
                }
                if (!mAutoPage) return
                when(state){
                    // Idle restarts the delay; dragging or settling cancels the pending advance so
                    // a touch never races the timer.
                    ViewPager.SCROLL_STATE_IDLE -> mHandler.postDelayed(nextPageRunnable, DURATION)
                    else -> mHandler.removeCallbacks(nextPageRunnable)    // DRAGGING, SETTLING
                }
            }

            override fun onPageSelected(position: Int) {
                // Folds the endless pager position back onto the real banners, e.g. with 3 banners
                // position 7 becomes 1.
                selectedPosition = position % indicatorCount
                indicator.selectIndicator(selectedPosition)
                // A manual swipe logs the show every time, while an automatic change goes through
                // the once-per-position check.
                if ( handOn && mBannerItems?.isNotEmpty() == true) {
                    frog("/event/lessonPage/bannerShow",
                        "bannerid" to mBannerItems?.get(selectedPosition)?.id
                    )
                    handOn = false
                } else {
                    frogAuto()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }


        })
    }

    inner class BannerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }
        /**
         * With two or more banners Int.MAX_VALUE pages let the carousel wrap forever; with zero or
         * one banner the count is the real size, so a single banner cannot be swiped.
         */
        override fun getCount(): Int {
            return mBannerItems?.run {
                if (size <= 1) {
                    size
                } else {
                    Int.MAX_VALUE
                }
            } ?: 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Uses the same modulo mapping as the listener, so the page and its indicator bar
            // match.
            val realPosition = getPosition(position)
            val banner = mBannerItems!![realPosition]

            val image = ImageView(context).apply {
                loadUrl(banner.imageUrl)
                // Clicking the image logs the click and then routes to the banner's native or web
                // target.
                setOnClickListener {
                    frog("/click/lessonPage/banner", "bannerid" to banner.id)
                    ActivityRouter.route(banner.nativeUrl, banner.webUrl)
                }
            }

            val root = FrameLayout(context).apply {
                setPadding(UiConst.MARGIN_EDGE, 0, UiConst.MARGIN_EDGE, 0)
            }
            val roundLayout = RoundRelativeLayout(context).apply {
                setRadius(UiUtils.dip2pix(10f))
            }
            root.addView(roundLayout)
            // The image is as wide as the screen less the edge padding on both sides, matching the
            // padded frame around it.
            val vl = ViewGroup.LayoutParams(UiConst.SCREEN_WIDTH - UiConst.MARGIN_EDGE * 2, ViewGroup.LayoutParams.MATCH_PARENT)
            roundLayout.addView(image, vl)
            container.addView(root)
            // Returns the padded frame, which isViewFromObject compares with the page view and
            // destroyItem removes.
            return root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Returns 0 when the list is null or empty, so an empty list never divides by zero.
         */
        fun getPosition(position: Int): Int {
            return mBannerItems?.takeIf {
               it.isNotEmpty()
           }?.run { position % mBannerItems!!.size } ?: 0
        }
    }

    companion object {
        /**
         * Ratio constants worked out in Float and widened to Double; 280/750f comes to about
         * 0.373.
         */
        val BANNER_ASPECT_RATIO = 0.56f.toDouble()
        val BANNER_ASPECT_RATIO_SMALL = (280 / 750f).toDouble()

    }
}
