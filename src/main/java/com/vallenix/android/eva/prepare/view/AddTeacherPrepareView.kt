/*
 * Renders the add-teacher step of lesson preparation as an Epoxy model view on top of
 * BaseLearnPrepareLayout. Epoxy pushes the teacher and the prepared and unlocked flags through the
 * @ModelProp setters, and the click callback through the @CallbackProp setter. The layout is
 * inflated in init, before any of these setters run. setTeacher fills in the avatar, QR code, name
 * and WeChat account, and wires the copy button. The confirm button appends the teacher's name to
 * a JSON list kept in RemoteStore, then calls back.
 */
package com.vallenix.android.eva.prepare.view

import android.content.Context
import android.support.v4.content.ContextCompat

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.vallenix.android.eva.R
import com.vallenix.android.eva.frog.FrogLogic
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.lesson.data.Teacher
import com.vallenix.android.eva.storage.RemoteStore
import com.vallenix.android.eva.storage.RemoteStoreException
import com.vallenix.android.eva.storage.consts.RemoteStoreKeys
import com.vallenix.android.eva.util.ClipUtils
import com.vallenix.android.eva.util.WeChatUtils
import com.vallenix.android.eva.util.inflate
import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.json.JsonMapper
import com.zensazo.android.common.toast.ToastUtils

import kotlinx.android.synthetic.main.teacher_prepare_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.textColor

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class AddTeacherPrepareView @JvmOverloads constructor(
        ctx: Context
) : BaseLearnPrepareLayout(ctx) {
    /**
     * Listeners read this field when clicked, so they see the latest teacher whatever order Epoxy
     * sets the props in.
     */
    private var mTeacher: Teacher? = null
    private var mPrepared = false
    private var mUnlocked = false

    override fun getTitleName(): String = TITLE_ADD_TEACHER

    override fun getPreparedLabelResId(): Int = R.drawable.prepare_label_one_active

    override fun getNotPreparedLabelResId(): Int = R.drawable.prepare_label_one_inactive

    init {
        // Inflation must come first, because the synthetic view references used here and in every
        // setter resolve against this layout.
        inflate(R.layout.teacher_prepare_view)
        label_text.text = getTitleName()
    }

    /**
     * A grey border and the text_016 colour mark the button as done; showToPrepare restores the
     * orange border and text_014.
     */
    override fun showPrepared() {
        has_prepared_add_teacher.apply {
            textColor = ContextCompat.getColor(context, R.color.text_016)
            background = ContextCompat.getDrawable(context, R.drawable.lesson_shape_bg_border_grey)
        }
    }

    override fun showToPrepare() {
        has_prepared_add_teacher.apply {
            textColor = ContextCompat.getColor(context, R.color.text_014)
            background = ContextCompat.getDrawable(context, R.drawable.lesson_shape_bg_border_orange)
        }
    }

    @ModelProp
    fun setTeacher(teacher: Teacher?) {
        mTeacher = teacher
        Glide.with(context).load(mTeacher?.avatarUrl).into(added_teacher_info_avatar)
        Glide.with(context).load(mTeacher?.qrcodeUrl).into(added_teacher_qrcodeImage)
        added_teacher_info_name.text = mTeacher?.name
        // A missing account leaves only the fixed prefix in the label.
        added_teacher_info_wechat.text = "班主任微信" + (mTeacher?.wxAccount ?: "")

        // Each call replaces the previous listener, so only the latest binding is active.
        added_teacher_copy_wechat.setOnClickListener {
            frog("/click/prepareLessonPage/copyWx", "orderid" to FrogLogic.orderId, "teacherid" to mTeacher?.userId)
            // An absent account copies an empty string.
            ClipUtils.copyText(context!!, mTeacher?.wxAccount ?: "", "复制老师微信号成功")
            // The success event is logged unconditionally once copyText returns, before WeChat is
            // opened.
            frog("/event/prepareLessonPage/copyWxSuccess", "orderid" to FrogLogic.orderId, "teacherid" to mTeacher?.userId)
            WeChatUtils.openWechatApp()
        }
    }

    @ModelProp
    override fun setPrepared(prepared: Boolean) {
        super.setPrepared(prepared)
        mPrepared = prepared
    }

    @ModelProp
    override fun setUnlocked(unlocked: Boolean) {
        super.setUnlocked(unlocked)
        mUnlocked = unlocked
    }

    // Stores the teacher's name in the remote "added teachers" list, then notifies the callback
    @CallbackProp
    fun onHasAddedTeacherClick(callback: (() -> Unit)?) {
        has_prepared_add_teacher.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // Each click fetches the stored list, and a missing entry or null value falls
                    // back to an empty JSON array.
                    val tmp = RemoteStore.get(RemoteStoreKeys.TEACHER_ADDED_LIST)
                    val strValue = tmp?.value ?: "[]"
                    val tempList = JsonMapper.jsonToList<String>(strValue, object : TypeToken<List<String>>() {})
                    // The name is appended without checking for an existing entry, so two clicks
                    // store it twice; a missing teacher adds a null element.
                    tempList.add(mTeacher?.name)
                    val jsonTemp = JsonMapper.listToJson(tempList, object : TypeToken<List<String>>() {})
                    RemoteStore.set(RemoteStoreKeys.TEACHER_ADDED_LIST, jsonTemp)
                    // The callback runs only after the write succeeds. A RemoteStoreException
                    // skips it and shows a network toast instead; no other exception type is
                    // caught here.
                    callback?.invoke()
                } catch (exception: RemoteStoreException){
                    post {
                        ToastUtils.centerToast("网络问题，请稍后再试")
                    }
                }
            }
        }
    }
}
