/*
 * Defines the base for a labelled row. Subclasses supply a layout id and build their own views.
 * init inflates that layout into this vertically centered linear layout, runs injection, reads the
 * row's XML attributes into protected fields and then calls initView. Subclasses that have a
 * divider override getSectionDivider so that setDividerMargin can change its margins.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallenix.android.eva.R
import com.zensazo.android.common.injector.Injector
import com.zensazo.android.common.layout.YtkLinearLayout

/**
 * Binding:imageLabel
 * divider:false 不显示分隔条
 * label:标题
 */
abstract class SectionItemCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : YtkLinearLayout(context, attrs, defStyle) {
    protected var imageLabelId: Int = 0
    protected var label: String? = null
    protected var contentHint: String? = null
    protected var enterable: Boolean = false
    protected var divider: Boolean = false
    protected var descInvisible: Boolean = false

    protected var dividerMarginLeft: Int = 0
    protected var dividerMarginRight: Int = 0

    protected abstract fun getLayoutId(): Int

    override fun init(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.init(context, inflater, attrs)
        if (inflater != null) {
            inflater.inflate(getLayoutId(), this, true)
        }
        Injector.inject(this, this)
        gravity = Gravity.CENTER_VERTICAL

        val array = context?.obtainStyledAttributes(
            attrs, R.styleable.SectionItemCell, 0, 0)
        if (array != null) {
            imageLabelId = array.getResourceId(3, 0)
            label = array.getString(4)
            contentHint = array.getString(2)
            enterable = array.getBoolean(1, false)
            // divider defaults to true when the attribute is absent. descInvisible is read only
            // when divider is true and otherwise stays false.
            divider = array.getBoolean(0, true)
            if (divider) {
                descInvisible = array.getBoolean(5, false)
            }
            // Margins that are not set in XML stay at -1 rather than 0.
            dividerMarginLeft = array.getDimensionPixelSize(6, -1)
            dividerMarginRight = array.getDimensionPixelSize(7, -1)
            array.recycle()
        }
        // initView runs only after every field above is filled, so subclasses can read those
        // fields while building their views.
        initView()
        initControls()
    }

    fun setDividerMargin(leftResId: Int, rightResId: Int) {
        val sectionDivider = getSectionDivider()
        // Margins change only when the divider is enabled and a subclass returns a divider view.
        // Both resource ids are converted to pixels through getDimensionPixelSize.
        if (divider && sectionDivider != null) {
            val params = sectionDivider.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = resources.getDimensionPixelSize(leftResId)
            params.rightMargin = resources.getDimensionPixelSize(rightResId)
        }
    }

    protected fun initControls() {

    }

    protected abstract fun initView()

    open fun getSectionDivider(): View? {
        return null
    }
}
