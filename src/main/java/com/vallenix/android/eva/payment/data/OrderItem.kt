/*
 * One order line with sku, price id, price and quantity.
 */
package com.vallenix.android.eva.payment.data

import com.zensazo.android.common.data.BaseData

class OrderItem(var skuId: Int, var priceId: Int, var price: Double, var quantity: Int) : BaseData()
