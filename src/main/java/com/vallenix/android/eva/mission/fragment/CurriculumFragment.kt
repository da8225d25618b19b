/*
 * Shows a list of missions and opens the detail screen for the one the user taps. The fragment
 * asks the view model to refresh. Its missions subscription then filters the result into
 * missionList, which both the list adapter and the click listener index by position. A click logs
 * an event, stores the id in FrogLogic, asks the view model for details and sets needViewDetail.
 * The tryToViewMission subscription then starts MissionIntroActivity only while that flag is set.
 * initView wires the adapter, the listener and the subscriptions before fetchMissions triggers the
 * first refresh.
 */
package com.vallenix.android.eva.mission.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseFragment
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.misc.activity.MissionIntroActivity
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.mission.view.MissionItem
import com.vallenix.android.eva.mission.viewmodel.MissionState
import com.vallenix.android.eva.mission.viewmodel.MissionViewModel
import com.google.gson.Gson

class CurriculumFragment : BaseFragment() {
    internal val viewModel by fragmentViewModel(MissionViewModel::class)

    /**
     * Replaced as a whole on each missions emission. The adapter and click listener read it
     * directly, so a position always indexes this filtered list.
     */
    private var missionList = listOf<Mission>()
    /**
     * True only between a click and the next tryToViewMission emission, so emissions that did not
     * follow a click never open the detail screen.
     */
    private var needViewDetail = false

    override fun getLayout(): Int {
        return R.layout.fragment_mission_curriculum
    }

    override fun onResume() {
        super.onResume()
        frog("/event/lessonSchedulePage/enter")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()

        fetchMissions()
    }

    private fun fetchMissions() {
        viewModel.refresh()
    }

    private fun initView() {
        withState(viewModel) {
            view!!.findViewById<ListView>(R.id.missions_list)?.also { it ->
                it.adapter = object : BaseAdapter() {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                        // Reuses a recycled row when the ListView supplies one and inflates a new
                        // row otherwise.
                        val v =
                            convertView ?: layoutInflater.inflate(R.layout.mission_curriculum_item, parent, false)

                        val title = v.findViewById<View>(R.id.title) as TextView

                        val mission = getItem(position) as Mission
                        title.text = mission.title

                        val label = v.findViewById<View>(R.id.item_icon) as TextView
                        // The row's icon text comes from MissionItem.toLabelText for the same
                        // mission shown in the title.
                        label.text = MissionItem.toLabelText(getItem(position) as Mission)
                        return v
                    }

                    override fun getItem(position: Int): Any {
                        return missionList[position]
                    }

                    override fun getItemId(position: Int): Long {
                        // Rows have no stable ids; the id is just the position.
                        return position.toLong()
                    }

                    override fun getCount(): Int {
                        return missionList.size
                    }
                }
            }

            // 需要针对列表项注册事件
            view!!.findViewById<ListView>(R.id.missions_list)?.also {
                // Here the position maps straight to missionList because the adapter has no header
                // or extra rows.
                it.onItemClickListener =
                    object : AdapterView.OnItemClickListener {
                        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            frog(
                                "/click/lessonSchedulePage/lessonDetail",
                                "missionid" to missionList[position].id
                            )
                            // The id is stored globally before the detail fetch, so later logging
                            // can use it.
                            FrogLogic.missionId = missionList[position].id
                            viewModel.fetchDetailMission(missionList[position].id)
                            // Set after the fetch call; the detail subscription checks it when the
                            // fetched mission arrives.
                            needViewDetail = true
                        }
                    }
            }

            // Subscriptions are registered only after the adapter and listener exist, because
            // their callbacks touch the list view.
            this@CurriculumFragment.initViewModel()
        }
    }

    private fun initViewModel() {
        viewModel.selectSubscribe(this, MissionState::missions) { missions ->
            // only type 20 missions with both a title and an inner theme image are listed
            missionList = missions.filter {
                it.type == Mission.TYPE_SYSTEM && !it.title.isNullOrEmpty() && !it.innerThemeImg.isNullOrEmpty()
            }
            // invalidateViews makes the ListView rebuild its visible rows, so getCount and getView
            // read the new missionList.
            view!!.findViewById<ListView>(R.id.missions_list)?.invalidate()
            view!!.findViewById<ListView>(R.id.missions_list)?.invalidateViews()
        }
        // Because tryTime is also selected, a change in tryTime alone reruns this block even when
        // tryToViewMission is the same mission as before.
        viewModel.selectSubscribe(this,
            MissionState::tryToViewMission, MissionState::tryTime
        ) { missionOpt, tryTime ->
            missionOpt?.also { it ->
                if (needViewDetail) {
                    // Cleared before starting the activity, so one click opens at most one detail
                    // screen.
                    needViewDetail = false
                    // If the fragment is detached, context is null and nothing opens, but the flag
                    // stays cleared.
                    context?.also { it2 ->
                        val myIntent = Intent(
                            it2, MissionIntroActivity::class.java)
                        // The whole mission is passed as JSON under the "mission" extra.
                        myIntent.putExtra("mission", Gson().toJson(it))
                        it2.startActivity(myIntent)
                    }
                }
            }
        }
    }
}
