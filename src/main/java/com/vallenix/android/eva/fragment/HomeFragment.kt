/*
 * Hosts a three-tab bottom bar in which each tab has an icon, a label and a child fragment.
 * Clicking an icon or a label only stores the tab in the view model. MvRx then calls invalidate,
 * which restyles the bar, shows the selected child, hides the others and moves the FrogLogic page
 * to the selected tab. Children are added once, tagged with the tab name, so invalidate can find
 * them again after recreation. When the activity is created, the fragment also loads or creates
 * the user profile and syncs the push token.
 */
package com.vallenix.android.eva.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.api.ApiCaller
import com.vallenix.android.eva.api.DefaultLoadingDialog
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.api.retrofit.await
import com.vallenix.android.eva.base.BaseFragment
import com.vallenix.android.eva.base.transaction
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.fragment.HomeLessonFragment
import com.vallenix.android.eva.misc.fragment.HomeMiscFragment
import com.vallenix.android.eva.mission.fragment.HomeMissionFragment
import com.vallenix.android.eva.push.PushLogic
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.viewmodel.HomeViewModel
import com.zensazo.android.common.network.exception.HttpStatusException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment() {

    enum class Tab {
        LESSON, MISSION, MISC;
        /**
         * Values follow declaration order, so LESSON is 0, MISSION is 1 and MISC is 2.
         */
        fun toInt(): Int {
            return ordinal
        }

        companion object {
            /**
             * A linear scan that reverses toInt: valueOf(1) gives MISSION, and any integer outside
             * 0..2, such as 3 or -1, gives null.
             */
            fun valueOf(value: Int): Tab? {
                for (e in Tab.values()) {
                    if (e.ordinal == value) {
                        return e
                    }
                }
                return null
            }
        }
    }

    enum class TabState {
        NOT_SELECTED, SELECTED
    }

    private val viewModel: HomeViewModel by fragmentViewModel()

    /**
     * Lazy, so findViewById runs on first access, which must come after onCreateView has inflated
     * the layout; view!! throws if the view is absent at that moment, and the views found then are
     * cached.
     */
    private val tab2ImageViewMap by lazy {
        mapOf(
            Tab.LESSON to view!!.findViewById<ImageView>(R.id.tab_lesson_icon),
            Tab.MISSION to view!!.findViewById<ImageView>(R.id.tab_mission_icon),
            Tab.MISC to view!!.findViewById<ImageView>(R.id.tab_misc_icon)
        )
    }

    private val tab2TextViewMap by lazy {
        mapOf(
            Tab.LESSON to view!!.findViewById<TextView>(R.id.tab_lesson_icon_text),
            Tab.MISSION to view!!.findViewById<TextView>(R.id.tab_mission_icon_text),
            Tab.MISC to view!!.findViewById<TextView>(R.id.tab_misc_icon_text)
        )
    }

    /**
     * Maps tab, then selection state, to a drawable; invalidate applies !! to both lookups, so
     * every tab needs both states here.
     */
    private val tab2SrcMap by lazy {
        mapOf(
            Tab.LESSON to mapOf(
                TabState.SELECTED to R.drawable.class_current,
                TabState.NOT_SELECTED to R.drawable.class_noncurrent
            ),
            Tab.MISSION to mapOf(
                TabState.SELECTED to R.drawable.myclass_current,
                TabState.NOT_SELECTED to R.drawable.myclass_noncurrent
            ),
            Tab.MISC to mapOf(
                TabState.SELECTED to R.drawable.me_current,
                TabState.NOT_SELECTED to R.drawable.me_noncurrent
            )
        )
    }

    /**
     * mapOf keeps insertion order, so children are added and visited as LESSON, MISSION, MISC.
     */
    internal val tab2FragmentMap = mapOf(
        Tab.LESSON to HomeLessonFragment::class.java,
        Tab.MISSION to HomeMissionFragment::class.java,
        Tab.MISC to HomeMiscFragment::class.java
    )

    internal val tab2FrogMap = mapOf(
        Tab.LESSON to "lessonTab",
        Tab.MISSION to "myLessonTab",
        Tab.MISC to "meTab"
    )

    /**
     * Page names used both for FrogLogic push and pop and for the enter event path in invalidate.
     */
    internal val tab2FrogPageMap = mapOf(
        Tab.LESSON to "lessonPage",
        Tab.MISSION to "myLessonHomePage",
        Tab.MISC to "mePage"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, including recreation.
        frog("/event/appEnter/enter")

        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Icons and labels share one handler that only changes view-model state; the visual update
        // happens later in invalidate.
        tab2ImageViewMap.forEach { (tab, view) ->
            view.setOnClickListener {
                frog("/click/bottomTab/${tab2FrogMap[tab]}")
                viewModel.setCurrentTab(tab)
            }
        }
        tab2TextViewMap.forEach { (tab, view) ->
            view.setOnClickListener {
                frog("/click/bottomTab/${tab2FrogMap[tab]}")
                viewModel.setCurrentTab(tab)
            }
        }
        // Children are added only on first creation; after a restore the FragmentManager brings
        // them back under the same tags, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            childFragmentManager.transaction {
                tab2FragmentMap.forEach { (tab, f) ->
                    Fragment.instantiate(context, f.name)?.let {
                        // The tag is tab.name, which is how invalidate looks each child up.
                        add(R.id.content_container, it, tab.name)
                    }
                }
            }
        }
        checkProfile()
        updatePushToken()
    }

    private fun updatePushToken() {
        if (UserLogic.isUserLogin) {
            PushLogic.syncPushTokenToServer()
        }
    }

    /**
     * Pops all three page names, whichever was active, then pushes the one for t, so only t's page
     * is left pushed.
     */
    internal fun handleFrogPage(t: Tab) {
        // 页面改变时原来的页面pop（如果存在）然后push新的页面
        FrogLogic.tryPopPage(tab2FrogPageMap[Tab.LESSON] ?: error(""))
        FrogLogic.tryPopPage(tab2FrogPageMap[Tab.MISC] ?: error(""))
        FrogLogic.tryPopPage(tab2FrogPageMap[Tab.MISSION] ?: error(""))
        FrogLogic.tryPushPage(tab2FrogPageMap[t] ?: error(""))
    }

    override fun onDestroy() {
        // Pops every tab page so none stays pushed once this fragment is gone.
        FrogLogic.tryPopPage(tab2FrogPageMap[Tab.LESSON] ?: error(""))
        FrogLogic.tryPopPage(tab2FrogPageMap[Tab.MISC] ?: error(""))
        FrogLogic.tryPopPage(tab2FrogPageMap[Tab.MISSION] ?: error(""))
        super.onDestroy()
    }

    override fun invalidate() {
        // it is the current state; it.tab is the selected tab that every view below is compared
        // against.
        withState(viewModel) {
            tab2ImageViewMap.forEach { (tab, view) ->
                if (tab == it.tab) {
                    view.setImageResource(tab2SrcMap[tab]?.get(TabState.SELECTED)!!)
                } else {
                    view.setImageResource(tab2SrcMap[tab]?.get(TabState.NOT_SELECTED)!!)
                }
            }
            tab2TextViewMap.forEach { (tab, view) ->
                if (tab == it.tab) {
                    view.setTextColor(resources.getColor(R.color.text_009))
                } else {
                    view.setTextColor(resources.getColor(R.color.text_016))
                }
            }
            // Each child gets its own transaction: the selected one is shown, others hidden. For
            // example, with it.tab = MISC, LESSON and MISSION are hidden, handleFrogPage pushes
            // "mePage", and "/event/mePage/enter" is sent with the buy-status pair.
            tab2FragmentMap.forEach { (tab, _) ->
                val fragment = childFragmentManager.findFragmentByTag(tab.name)
                if (fragment != null) {
                    childFragmentManager.transaction {
                        if (tab == it.tab) {
                            handleFrogPage(tab)
                            show(fragment)
                            frog(
                                "/event/${tab2FrogPageMap[tab]}/enter", Pair(
                                    "buy-status",
                                    FrogLogic.userMeta.buyStatus
                                )
                            )
                        } else {
                            hide(fragment)
                        }
                    }
                }
                // Runs on every invalidate while MISSION is selected, including state changes that
                // do not touch the tab.
                if (it.tab == Tab.MISSION && fragment is HomeMissionFragment) {
                    fragment?.refreshForDataChange()
                }
            }
        }
    }

    private fun checkProfile() {
        // Fetches only for a logged-in user with no cached profile, so it is skipped once
        // setProfile has run.
        if (UserLogic.isUserLogin && UserLogic.profile == null) {
            launch(Dispatchers.Main) {
                try {
                    // The use block's value becomes userProfile; with a null profileService the
                    // chain yields null and nothing is stored.
                    val userProfile = ApiCaller(
                        this@HomeFragment,
                        DefaultLoadingDialog::class.java
                    ).use {
                        EvaApi.profileService?.getUserProfile()?.await()
                    }

                    userProfile?.let {
                        UserLogic.setProfile(userProfile)
                    }
                } catch (e: HttpStatusException) {
                    // A 404 is treated as "no profile yet" and answered by creating one from the
                    // account and user id; other statuses are ignored.
                    when (e.statusCode) {
                        404 -> {
                            // 创建profile
                            val profile = Profile()
                            profile.phone = UserLogic.userAccount
                            profile.userId = UserLogic.userId
                            try {
                                // The created profile is not stored in UserLogic, so the next
                                // checkProfile fetches again.
                                EvaApi.profileService?.newUserProfile(profile)?.await()
                            } catch (e: Throwable) {
                                var name = javaClass.name
                                Log.e(name, e.toString())
                            }
                        }
                        else -> {
                        }
                    }
                } catch (e: Throwable) {
                    // Any other failure is only logged, with the class name as the tag.
                    var name = javaClass.name
                    Log.e(name, e.toString())
                }
            }
        }
    }

    /**
     * Takes the same path as a tab click but emits no click event.
     */
    fun switchTab(tab: Tab) {
        viewModel.setCurrentTab(tab)
    }
}
