/*
 * Episode row in a mission's video list, built from its layout in init. The setters fill the
 * rounded thumbnail, the title and the subtitle, and setClickCallBack wires up a tap handler.
 */
package com.vallenix.android.eva.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadUrlWithRound

import org.jetbrains.anko.sdk27.coroutines.onClick

class MissionVideoListVideoItemView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(ctx, attrs, defStyleAttr ) {

    init {
        inflate(R.layout.mission_episode_item)
    }

    fun setImgSrc(url: String) {
        // A blank URL returns early, so the thumbnail keeps its previous image.
        if (url.isBlank()) {
            return
        }
        val imgView: ImageView = findViewById(R.id.chapterImage)
        imgView.loadUrlWithRound(url, 10)
    }

    fun setTitleText(titleText: String){
        val titleTextView: TextView = findViewById(R.id.title)
        titleTextView.setText(titleText)
    }

    fun setIntroText(intro: String) {
        val introTextView: TextView = findViewById(R.id.subTitle)
        introTextView.setText(intro)
    }

    fun setClickCallBack(callback: (()->Any?)?) {
        // Anko's coroutine onClick replaces any earlier listener on this view. A null callback
        // makes taps do nothing, and the callback's return value is discarded.
        onClick {  callback?.invoke() }
    }

}
