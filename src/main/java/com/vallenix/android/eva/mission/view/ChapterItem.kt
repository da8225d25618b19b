/*
 * Renders one chapter row of an Epoxy list. The layout is inflated once, and on each bind Epoxy's
 * generated model pushes a chapter, a state bundle and a click callback through the annotated
 * setters. setChapter picks a label and icon from the chapter type. setStates derives the
 * background, state icon, text colour, enabled flag, tick and connector lines from a State and the
 * row's position. Most views are written by only one setter, but typeText gets its text from
 * setChapter and its colour from setStates.
 */
package com.vallenix.android.eva.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.mission.data.Chapter
import com.vallenix.android.eva.util.inflate
import kotlinx.android.synthetic.main.mission_view_chapter_item.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ChapterItem @JvmOverloads constructor(
        context: Context) : ConstraintLayout(context) {
    init {
        inflate(R.layout.mission_view_chapter_item)
    }

    @ModelProp
    fun setChapter(chapter: Chapter) {
        val typeLabel: CharSequence
        val icon: Int
        // An unrecognised type falls to else, which gives an empty label and resource 0, so the
        // image is cleared rather than left showing the previous row's icon.
        when (chapter.chapterType) {
            Chapter.TYPE_COURSE -> {
                typeLabel = "课程"
                icon = R.drawable.mission_selector_chapter_course
            }
            Chapter.TYPE_GAME -> {
                typeLabel = "游戏"
                icon = R.drawable.mission_selector_chapter_game
            }
            Chapter.TYPE_ASSIGNMENT -> {
                typeLabel = "任务"
                icon = R.drawable.mission_selector_chapter_record
            }
            else -> {
                typeLabel = ""
                icon = 0
            }
        }
        typeText.text = typeLabel
        chapterImage.setImageResource(icon)
        nameText.text = chapter.title
    }

    @ModelProp
    fun setStates(states: States) {
        val state = states.state
        val bg = when (state) {
            State.Todo -> R.drawable.mission_shape_bg_chapter_item_disabled
            else -> R.drawable.mission_shape_bg_chapter_item
        }
        bgView.setBackgroundResource(bg)

        stateImage.setImageResource(when (state) {
            State.Done -> R.drawable.mission_icon_chapter_done
            State.Doing -> R.drawable.mission_icon_chapter_doing
            State.Todo -> R.drawable.mission_shape_chapter_todo
        })

        val textColor = when (state) {
            State.Done, State.Doing -> R.color.text_002
            State.Todo -> R.color.text_003
        }
        // getColor turns the resource id into a real colour value, because passing the id straight
        // to setTextColor would be read as an ARGB value.
        typeText.context?.resources?.let { typeText.setTextColor(it.getColor(textColor)) }

        isEnabled = state != State.Todo
        chapterImage.isEnabled = state != State.Todo
        tickImage.visibility = if (state == State.Done) View.VISIBLE else View.GONE

        topLine.visibility = if (states.isFirst || state == State.Todo) View.GONE else View.VISIBLE
        bottomLine.visibility = if (states.isLast || state != State.Done) View.GONE else View.VISIBLE
    }

    @CallbackProp
    fun setOnClick(onClick: (() -> Unit)?) {
        // A listener is always installed, so a null callback leaves the row clickable but doing
        // nothing. Each bind replaces the previous listener.
        setOnClickListener { onClick?.invoke() }
    }

    enum class State {
        Done,
        Doing,
        Todo,
    }

    // Carries the state and the position flags together as one prop, because the connector lines
    // need all three. Data-class equality lets Epoxy's diff skip rebinding when nothing changed.
    data class States(
            val state: State,
            val isFirst: Boolean,
            val isLast: Boolean
    )
}
