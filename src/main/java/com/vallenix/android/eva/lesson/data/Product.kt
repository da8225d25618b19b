/*
 * Room entity for a sellable product; tags goes through ProductTagsTypeConverter, and the
 * companion holds the price unit, type and status codes, and fixed product ids.
 */
package com.vallenix.android.eva.lesson.data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters

import com.zensazo.android.common.data.BaseData

@Entity
@TypeConverters(ProductTypeConverter::class,
        ProductTagsTypeConverter::class,
        ShareInfoConverter::class,
        DisplayInfoConverter::class)
data class Product(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        val category: String? = null,
        val title: String? = null,
        val description: String? = null,
        val tags: List<String>? = null,
        val displayInfo: DisplayInfo? = null,
        val displayOriginPrice: Double,
        val displayActualPrice: Double,
        val status: Int,
        // 试听课、体系课
        val type: Int,
        val shareInfo: ShareInfo? = null
) : BaseData() {

    /**
     * Type and status codes share the values 10 and 20, so compare each field only with its own
     * group.
     */
    companion object {
        // 价格单位
        val PRODUCT_PRICE_UNIT = "元"

        // 商品类型
        // 试听课
        val PRODUCT_TYPE_TRIAL = 10
        // 体系课
        val PRODUCT_TYPE_SYSTEM = 20

        // 商品状态
        // 可购买
        val PRODUCT_STATUS_AVAILABLE = 10
        // 下架
        val PRODUCT_STATUS_SOLDOUT = 20

        // 商品id
        // 试听课
        val PRODUCT_ID_TRIAL = 1
        /**
         * Id of the system-course product.
         */
        val PRODUCT_ID_SYSTEM = 2
    }
}
