/*
 * Shows the details of one mission passed in as a JSON string extra under "mission", in a list
 * whose first row is a header and whose remaining rows are the mission's introduction entries.
 * initView decodes the mission with Gson, sets the title bar text from the mission type, and
 * attaches the adapter. It then wires the view button to open the course screen when the mission
 * is unlocked, or to show the unlock date in a toast otherwise. The adapter dereferences mission
 * with !!, so it must only be attached after mission is set.
 */
package com.vallenix.android.eva.misc.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.base.view.BackBar
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.mission.activity.toCourseActivity
import com.vallenix.android.eva.mission.data.Mission
import com.vallenix.android.eva.mission.util.toDateText
import com.vallenix.android.eva.mission.view.MissionIntroHeaderView
import com.vallenix.android.eva.mission.view.MissionIntroItemView
import com.vallenix.android.eva.mission.view.MissionItem
import com.google.gson.Gson
import com.zensazo.android.common.toast.ToastUtils
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.AbsListViewOverScrollDecorAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

class MissionIntroActivity : BaseActivity() {
    /**
     * Stays null if the intent lacks the extra; then no adapter is attached and the button gets no
     * click handler.
     */
    private var mission: Mission? = null

    private val listAdapter = object : BaseAdapter() {
        override fun getCount(): Int {
            // Introductions plus one header row; e.g. 3 introductions give 4 rows, with positions
            // 1 to 3 mapping to introductions 0 to 2.
            return this@MissionIntroActivity.mission!!.introductions!!.size + 1 //多 1 个 相当于head
        }

        override fun getItem(position: Int): Any {
            return ""
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            if (position == 0) { //pos == 0 为 header type 的 view
                // A recycled view is reused only if it is the matching class; the adapter declares
                // no view types, so a row of the other kind is replaced by a new view.
                if (convertView == null || convertView !is MissionIntroHeaderView) {
                    convertView = MissionIntroHeaderView(this@MissionIntroActivity)
                }
                val headerView = convertView as MissionIntroHeaderView
                headerView.setImgSrc(this@MissionIntroActivity.mission!!.themeImg!!)
                headerView.setMissionTitle(this@MissionIntroActivity.mission!!.title!!)
                headerView.setMonthText(MissionItem.toMissionDetailLabelText(this@MissionIntroActivity.mission!!))
                headerView.setUnlockTimeText("解锁日期: " + this@MissionIntroActivity.mission?.unlockTime?.toDateText("."))
            } else {
                // pos =1,2, ... 为 list item view;
                if (convertView == null || convertView !is MissionIntroItemView) {
                    convertView = MissionIntroItemView(this@MissionIntroActivity)
                }
                val itemView = convertView as MissionIntroItemView
                // position - 1 skips the header row to index into introductions.
                itemView.setAttrName(this@MissionIntroActivity.mission!!.introductions!![position - 1].title!!)
                itemView.setAttrValue(this@MissionIntroActivity.mission!!.introductions!![position - 1].content!!)
            }

            return convertView!!
        }
    }

    private fun syncListWithData() {
        val contentView = findViewById<ListView>(R.id.main_content)
        if (contentView != null) {
            // Clears existing child views before the adapter is (re)attached.
            contentView.removeAllViewsInLayout()
            contentView.adapter = listAdapter
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mission_intro_activity
    }

    override fun getFrogPage(): String {
        return "lessonDetailPage"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from the course screen logs another enter event; it
        // uses FrogLogic.missionId rather than this mission's id.
        frog("/enter/lessonDetailPage/enter", "missionid" to FrogLogic.missionId)
    }


    private fun initView(savedInstanceState: Bundle?) {
        //overscroll effect
        val overScrollDecorAdapter = AbsListViewOverScrollDecorAdapter(findViewById(R.id.main_content))
        // The decorator is only constructed here; the returned object is not kept.
        VerticalOverScrollBounceEffectDecorator(overScrollDecorAdapter, 3f, 3f, -1f)


        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                val jsonString = extras.getString("mission")
                if (jsonString != null) {
                    // fromJson throws if the string is not valid JSON for Mission.
                    this.mission = Gson().fromJson(jsonString, Mission::class.java)
                }
            }
        }

        //显示 listView
        if (mission != null) {
            val titleBar = findViewById<BackBar>(R.id.title_bar)
            // TYPE_SYSTEM gets one title and any other type gets the other.
            titleBar.setTitleText(if (mission!!.type == Mission.TYPE_SYSTEM) "月龄盒详情" else "体验盒详情")
            syncListWithData()
            //绑定 查看录播 按钮
            if (mission != null && mission!!.unlocked == true) {
                val musicText = findViewById<TextView>(R.id.bnt_view_mission)
                musicText.onClick {
                    mission?.id?.let {
                        // Navigates only when the mission has an id; innerThemeImg is asserted
                        // non-null here.
                        activity.toCourseActivity(it, mission?.innerThemeImg!!)
                    }
                    frog("/click/lessonDetailPage/lessonVideo", "missionid" to FrogLogic.missionId)
                }
            } else {
                //绑定点击为 toast
                val musicText = findViewById<TextView>(R.id.bnt_view_mission)
                musicText.onClick {
                    // Shows the unlock date formatted with "." separators; both branches log the
                    // same click event.
                    ToastUtils.toast("视频将于${mission?.unlockTime?.toDateText(".")}解锁", false)
                    frog("/click/lessonDetailPage/lessonVideo", "missionid" to FrogLogic.missionId)
                }
            }
        }

    }
}
