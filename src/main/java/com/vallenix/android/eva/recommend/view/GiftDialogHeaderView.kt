/*
 * Shows one gift in the scrolling part of the gift detail dialog: a picture loaded with Glide, the
 * name, the diamond price, a horizontal row of advantage tags and a vertical list of introduction
 * paragraphs. The init block must run first, because it inflates the layout and gives both nested
 * EpoxyRecyclerView lists their layout managers. After that, syncViewWithData fills every view
 * from a Gift and rebuilds both lists, so it can be called again for another gift.
 */
package com.vallenix.android.eva.recommend.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.vallenix.android.eva.R
import com.vallenix.android.eva.recommend.data.Gift
import com.vallenix.android.eva.util.inflate

/**
 * The scrolling part of the gift detail dialog: picture, name, price in diamonds, the advantage
 * tags and the introduction paragraphs of one gift.
 */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class GiftDialogHeaderView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        inflate(R.layout.gift_dialog_header_view)
        findViewById<EpoxyRecyclerView>(R.id.gift_dialog_tags).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Nested scrolling is off so this row does not join nested scrolling with the
            // container the dialog scrolls in.
            isNestedScrollingEnabled = false
        }
        findViewById<EpoxyRecyclerView>(R.id.gift_dialog_intro).apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
        }
    }

    fun syncViewWithData(gift: Gift) {
        // The first carousel picture heads the dialog; the list picture stands in when there is none.
        val imageUrl = gift.carouselUrls.firstOrNull { it.isNotEmpty() } ?: gift.imageUrl
        Glide.with(context).load(imageUrl).into(findViewById<ImageView>(R.id.gift_dialog_img))
        findViewById<TextView>(R.id.gift_dialog_name).text = gift.itemName
        // The price is the number followed by the unit text, e.g. 120 becomes "120钻石".
        findViewById<TextView>(R.id.gift_dialog_diamond).text = "${gift.consumeDiamond}钻石"
        // Empty tags are dropped before indexing, so ids stay consecutive: tags ["a", "", "b"]
        // give two items with ids ("tag", 0) and ("tag", 1).
        findViewById<EpoxyRecyclerView>(R.id.gift_dialog_tags).buildModelsWith { controller ->
            gift.advantageDesc.filter { it.isNotEmpty() }.forEachIndexed { index, tag ->
                GiftDialogTagItemViewModel_()
                        .id("tag", index.toLong())
                        .tagText(tag)
                        .addTo(controller)
            }
        }
        // Paragraphs come in a fixed order: description, then explanation, then exchange rule,
        // with empty ones dropped before indexing; e.g. an empty description leaves the first
        // explanation at id ("intro", 0).
        findViewById<EpoxyRecyclerView>(R.id.gift_dialog_intro).buildModelsWith { controller ->
            (listOf(gift.itemDesc) + gift.explain + gift.exchangeRule)
                    .filter { it.isNotEmpty() }
                    .forEachIndexed { index, text ->
                        GiftDialogIntroItemViewModel_()
                                .id("intro", index.toLong())
                                .introText(text)
                                .addTo(controller)
                    }
        }
    }
}
