/*
 * Row cell view with a label, optional leading image, content text that falls back to a hint, a
 * description, an enter arrow and a section divider, whose children are bound by @ViewId from the
 * layout of getLayoutId. Each render method updates one child, and renderLabel, renderContent and
 * renderDivider also store their input. initView applies the stored state once the views exist,
 * and applyTheme reapplies colors and drawables and re-renders the stored content.
 */
package com.vallenix.android.eva.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.vallenix.android.eva.R
import com.zensazo.android.common.injector.ViewId
import com.zensazo.android.common.util.StringUtils

class SectionItemTextCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        SectionItemCell(context, attrs, defStyle) {

    @ViewId(R.id.text_label)
    private lateinit var labelView: TextView
    @ViewId(R.id.divider_label)
    private lateinit var labelDivider: TextView
    @ViewId(R.id.new_icon)
    private lateinit var newIconView: ImageView
    @ViewId(R.id.text_content)
    private lateinit var contentView: TextView
    @ViewId(R.id.image_arrow)
    private lateinit var arrowView: ImageView
    @ViewId(R.id.divider_section)
    private lateinit var sectionDivider: View
    @ViewId(R.id.image_label)
    private lateinit var imageView: ImageView
    @ViewId(R.id.text_desc)
    private lateinit var descView: TextView

    /**
     * Last value passed to renderContent, kept so applyTheme can re-render it; null until then.
     */
    protected var content: String? = null

    override fun getLayoutId(): Int = R.layout.view_section_item_text_cell

    override fun getSectionDivider(): View? = sectionDivider

    fun renderLabel(label: String) {
        this.label = label
        labelView.text = label
    }

    fun renderLabelDrawableRight(resId: Int) {
        themePlugin.applyTextRightDrawable(labelView, resId)
    }

    fun renderLabelDivider(visible: Boolean) {
        labelDivider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun renderNewIcon(visible: Boolean) {
        newIconView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Null or whitespace-only input such as "  " shows contentHint in the hint color if the hint
     * is non-blank, and empty text otherwise; any other input is shown unchanged in text_008.
     */
    fun renderContent(content: String?) {
        this.content = content
        if (StringUtils.isBlank(content)) {
            if (StringUtils.isNotBlank(contentHint)) {
                contentView.text = contentHint
                themePlugin.applyTextColor(contentView, R.color.ytkui_text_edit_hint)
            } else {
                contentView.text = ""
            }
        } else {
            contentView.text = content
            themePlugin.applyTextColor(contentView, R.color.text_008)
        }
    }

    fun renderEnterable(enterable: Boolean) {
        arrowView.visibility = if (enterable) View.VISIBLE else View.GONE
    }

    fun renderDivider(visible: Boolean) {
        divider = visible
        // Hiding uses INVISIBLE rather than GONE, so the divider keeps its space in the row.
        sectionDivider.visibility = if (divider) View.VISIBLE else View.INVISIBLE
        // Negative margins mean "keep the layout's own margin"
        if (visible && (dividerMarginLeft >= 0 || dividerMarginRight >= 0)) {
            // Changes the existing params in place; with left 16 and right -1, only leftMargin is
            // set.
            val layoutParams = sectionDivider.layoutParams as ViewGroup.MarginLayoutParams
            if (dividerMarginLeft >= 0) {
                layoutParams.leftMargin = dividerMarginLeft
            }

            if (dividerMarginRight >= 0) {
                layoutParams.rightMargin = dividerMarginRight
            }
        }
    }

    fun setDescText(text: String) {
        descView.text = text
    }

    override fun initView() {
        // An imageLabelId of 0 means no label image, so the image view is removed from the layout
        // instead of being loaded.
        if (imageLabelId == 0) {
            imageView.visibility = View.GONE
        } else {
            themePlugin.applyImageResource(imageView, imageLabelId)
        }
        labelView.text = label
        // Reuses the render methods so the stored flags, and the divider margins, apply on
        // creation.
        renderEnterable(enterable)
        renderDivider(divider)
        // INVISIBLE keeps the description's space; otherwise the layout's own visibility stays.
        if (descInvisible) {
            descView.visibility = View.INVISIBLE
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        renderContent(content)
        themePlugin.applyBackgroundDrawable(this, R.drawable.ytkui_selector_bg_section_item)
        themePlugin.applyTextColor(labelView, R.color.text_007)
        themePlugin.applyTextColor(labelDivider, R.color.text_007)
        themePlugin.applyImageResource(newIconView, R.drawable.shape_red_dot)
        themePlugin.applyImageResource(arrowView, R.drawable.ytkui_icon_arrow_right)
        themePlugin.applyBackgroundColor(sectionDivider, R.color.div_001)
        themePlugin.applyTextColor(contentView, R.color.text_003)
        themePlugin.applyTextColor(descView, R.color.text_008)
        // Same zero check as initView, so a cell without an image gets none applied.
        if (imageLabelId != 0) {
            themePlugin.applyImageResource(imageView, imageLabelId)
        }
    }

}
