/*
 * Shows a material's title, an image loaded from a URL and a list text. The Epoxy-generated model
 * sets each one through its own setter, and since each setter touches a separate child view, their
 * call order does not matter.
 */
package com.vallenix.android.eva.misc.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.util.inflate
import com.vallenix.android.eva.util.loadUrl

import kotlinx.android.synthetic.main.material_detail.view.*

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MaterialDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating in init ensures that title_name, theme_img and materail_list_text exist before
        // the model calls any setter.
        inflate(R.layout.material_detail)
    }

    @ModelProp
    fun setTitle(title: String) {
        title_name.text = title
    }

    @ModelProp
    fun setImg(imgUrl: String) {
        theme_img.loadUrl(imgUrl)
    }

    @ModelProp
    fun setMaterialListText(listText: String) {
        materail_list_text.text = listText
    }

}
