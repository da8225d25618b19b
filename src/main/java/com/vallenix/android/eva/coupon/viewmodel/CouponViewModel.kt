/*
 * Drives the coupon screens through an MvRx state. Two fetches fill myAvailableCoupons and
 * myUnavailableCoupons, syncLocalCouponIdsState reads the seen-id lists from RemoteStore to derive
 * a red-dot flag and hint text, and seeAllCoupons marks every current coupon as seen and writes
 * the lists back. For ordering, initChoosingListFromStrategy builds orderCouponsChoosingList with
 * a parallel orderCouponsStateList of ITEM_SELECTED, ITEM_USABLE or ITEM_UNUSABLE, and
 * chooseOrUnChooseItem edits that state list by index while copying each selection into the shared
 * CouponLogic.orderCouponStrategy. syncLocalCouponIdsState must run before seeAllCoupons, and
 * initChoosingListFromStrategy before chooseOrUnChooseItem, because the later calls dereference
 * the earlier ones' lists with !!.
 */
package com.vallenix.android.eva.coupon.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.coupon.CouponApi
import com.vallenix.android.eva.coupon.data.Coupon
import com.vallenix.android.eva.coupon.util.CouponLogic
import com.vallenix.android.eva.coupon.view.CouponItemView.Companion.ITEM_SELECTED
import com.vallenix.android.eva.coupon.view.CouponItemView.Companion.ITEM_UNUSABLE
import com.vallenix.android.eva.coupon.view.CouponItemView.Companion.ITEM_USABLE
import com.vallenix.android.eva.storage.RemoteStore
import com.vallenix.android.eva.storage.RemoteStoreException
import com.vallenix.android.eva.storage.consts.RemoteStoreKeys
import com.vallenix.android.eva.util.UserLogic
import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.json.JsonMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The single request field is written by both fetches and by RemoteStore failures, so it holds
 * whichever of those results was set last.
 */
class CouponViewModel(initialState: CouponsState) :
    MvRxViewModel<CouponsState>(initialState) {


    /**
     * Every new view model starts with couponTab set to 1, overriding whatever the initial state
     * carried.
     */
    init {
        setState {
            copy(
                couponTab = 1
            )
        }
    }


    fun initSeenCouponListFromLocal() {

    }

   fun initChoosingListFromStrategy() {
        setState {
            CouponLogic.orderCouponStrategy.let{strategy->
                var availableCoupons = CouponLogic.getOrderAvailableCoupons()
                var availableStates = arrayListOf<Int>()
                var newChoosingList = arrayListOf<Coupon>()
                // The strategy's coupons go first, so indices 0 until strategy.size are exactly
                // the preselected ones; orderCouponStrategy and getOrderAvailableCoupons must be
                // non-null, or the !! throws inside the reducer.
                newChoosingList.addAll(strategy!!)
                // The set difference relies on Coupon equality; the remaining coupons are ordered
                // by expense ascending, then newest startTime first, e.g. two coupons of expense 5
                // with start times 100 and 200 come out as 200, 100, ahead of any coupon of
                // expense 10.
                var availableExcepted = availableCoupons?.toSet()?.minus(strategy.toSet())
                    ?.sortedWith<Coupon>(compareBy(
                        { it.expense },
                        { -it.startTime }
                    ))
                newChoosingList.addAll(availableExcepted!!)
                var prevCost = 0
                strategy!!.forEach {
                    prevCost += it.expense
                }
                // Elvis binds tighter than <=, so this is (totalPrice ?: 0) <= prevCost: price 30
                // with strategy expenses 10 and 25 gives 30 <= 35, true, and every non-strategy
                // item starts unusable; with no commodity meta the price counts as 0, so any
                // non-negative total marks the order covered.
                var overPaid =
                    CouponLogic.getTargetCommodityMeta()?.totalPrice ?: 0 <= prevCost
                newChoosingList.forEach {
                    availableStates.add(if (overPaid) ITEM_UNUSABLE else ITEM_USABLE)
                }
                // Selected marks overwrite the usable or unusable mark given above, so preselected
                // coupons are never shown as unusable.
                strategy.indices.forEach {
                    availableStates[it] = ITEM_SELECTED
                }
                // fill unusable
                var anyNonRepeatable = false
                // One selected non-repeatable coupon excludes all other non-repeatable ones, so
                // those are forced unusable even when the price is not yet covered.
                newChoosingList.forEachIndexed { index, coupon ->
                    if (coupon.repeatable.not() && availableStates[index] == ITEM_SELECTED) {
                        anyNonRepeatable = true
                    }
                }
                if (anyNonRepeatable) {
                    newChoosingList.forEachIndexed { index, coupon ->
                        if (coupon.repeatable.not() && availableStates[index] != ITEM_SELECTED) {
                            availableStates[index] = ITEM_UNUSABLE
                        }
                    }
                }


                copy(
                    orderCouponsChoosingList = newChoosingList,
                    orderCouponsStateList = availableStates
                )
            }
        }
    }


    fun seeAllCoupons() {
        setState {
            // Every available id is marked seen, and so is every non-permanent coupon ending
            // before now plus WARNING_TIME_LENGTH, including ones whose end has already passed, as
            // a seen expiring coupon.
            var totalAvailableIds = myAvailableCoupons?.map { coupon-> coupon.id } ?: emptyList()
            var totalRecentExpiringCouponIds = myAvailableCoupons?.filter { coupon->
                (coupon.permanent.not() && (coupon.endTime < (System.currentTimeMillis() + WARNING_TIME_LENGTH)))
            }?.map { coupon->coupon.id } ?: emptyList()
            // Both stored lists must already be loaded by syncLocalCouponIdsState, or !! throws;
            // the union drops duplicate ids and keeps stored ids ahead of newly added ones.
            var seenNewList = localSeenCoupons!!.toSet() + totalAvailableIds.toSet()
            var seenRecentList = localSeenRecentCoupons!!.toSet() + totalRecentExpiringCouponIds.toSet()
            var localNewList = ArrayList(seenNewList)
            var localRecentList = ArrayList(seenRecentList)
            // The write runs after this reducer returns. The state already holds the merged lists,
            // and a failed write only surfaces as request = Fail.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // Both lists are written as JSON int arrays under the keys
                    // syncLocalCouponIdsState reads; if the first write throws, the second is
                    // skipped.
                    RemoteStore.set(RemoteStoreKeys.RECENT_USER_COUPONS, JsonMapper.listToJson(ArrayList(localNewList),  object : TypeToken<List<Int>>() {}))

                    RemoteStore.set(RemoteStoreKeys.SEEN_EXPIRING_USER_COUPONS, JsonMapper.listToJson(ArrayList(localRecentList), object : TypeToken<List<Int>>() {}))
                }catch (e: RemoteStoreException) {
                    setState {
                        copy(
                            request = Fail(e)
                        )
                    }
                }
            }
            copy(
                localSeenCoupons = localNewList,
                localSeenRecentCoupons = localRecentList
            )
        }
    }



    fun syncLocalCouponIdsState() {
        try {
            // A missing entry reads as an empty JSON array, so on first use every available coupon
            // counts as unseen.
            val localSeenNewCouponsString = RemoteStore.get(RemoteStoreKeys.RECENT_USER_COUPONS)?.value ?: "[]"
            val localSeenNewIds = JsonMapper.jsonToList(localSeenNewCouponsString, object : TypeToken<List<Int>>() {})
            setState {
                copy(
                    localSeenCoupons = localSeenNewIds
                )
            }

            val localSeenRecentCouponsString = RemoteStore.get(RemoteStoreKeys.SEEN_EXPIRING_USER_COUPONS)?.value ?: "[]"
            val localSeenRecentIds = JsonMapper.jsonToList(localSeenRecentCouponsString, object : TypeToken<List<Int>>() {})
            setState {
                copy(
                    localSeenRecentCoupons = localSeenRecentIds
                )
            }

            // This block reads the two lists read just above, not the state's copies: MvRx 0.5
            // runs reducers queued together last first, before the two above have stored them.
            setState {
                var newCouponAvailable = false
                var newCouponHint = ""
                // With no fetched coupons the flag stays false and the hint stays empty.
                if (myAvailableCoupons != null) {
                    // 仅检查三天内到期的
                    val recentExpiringCoupons = myAvailableCoupons.filter { coupon->
                        (coupon.permanent.not() && (coupon.endTime < (System.currentTimeMillis() + WARNING_TIME_LENGTH)))
                    }.map { coupon -> coupon.id }
                    val totalCouponIds = myAvailableCoupons.map { coupon -> coupon.id }
                    // 判断 新 coupon
                    val newCoupons = (totalCouponIds.toSet() accumulate localSeenNewIds.toSet())
                    val newRecentlyCoupon = recentExpiringCoupons.isNotEmpty()

                    val recentRealCoupons = (recentExpiringCoupons.toSet() accumulate localSeenRecentIds.toSet())
                    // The red-dot flag counts only unseen ids. The hint below counts every
                    // expiring coupon, seen or not, so a hint can appear while miscCouponShowRedDot is
                    // false.
                    val recentCoupon = recentRealCoupons.isNotEmpty() || newCoupons.isNotEmpty()
                    newCouponAvailable = recentCoupon

                    // Unseen coupons take priority for the hint; otherwise the count of all
                    // expiring coupons is shown, e.g. available {1,2,3}, all seen, with only 3
                    // expiring and not yet seen as expiring, gives the red dot and a count of 1.
                    if (newCoupons.isNotEmpty()) {
                        newCouponHint = "有新优惠券"
                    } else if (newRecentlyCoupon) {
                        newCouponHint = "${recentExpiringCoupons.size}张即将过期"
                    }
                }
                copy(
                    miscCouponShowRedDot = newCouponAvailable,
                    miscCouponHintText = newCouponHint
                )
            }
        }catch (e: RemoteStoreException) {
            // Only a failed RemoteStore.get reaches here; any setState queued before the failing
            // read still runs.
            setState {
                copy(
                    request = Fail(e)
                )
            }
        }
    }


    /**
     * Toggles the coupon at itemIndex and recomputes the whole parallel state list; itemIndex must
     * be in range of both lists, which initChoosingListFromStrategy must have built.
     */
    fun chooseOrUnChooseItem(itemIndex: Int) {
        setState {
            var chosenItem = orderCouponsChoosingList!![itemIndex]
            var selectedItems = arrayListOf<Int>()
            var usableItems = arrayListOf<Int>()
            orderCouponsStateList!!.indices.forEach {
                if (orderCouponsStateList[it] == ITEM_SELECTED) {
                    selectedItems.add(it)
                }
            }
            orderCouponsStateList!!.indices.forEach {
                if (orderCouponsStateList[it] == ITEM_USABLE) {
                    usableItems.add(it)
                }
            }
            // Rules split by stackability: a non-repeatable coupon excludes the other
            // non-repeatable ones, while repeatable ones only compete for the remaining price.
            if (chosenItem!!.repeatable.not()) {
                // nonRepeatable
                if (selectedItems.contains(itemIndex)) {
                    // Deselecting a non-repeatable coupon reopens every unselected item, including
                    // other non-repeatable ones, without rechecking whether the still-selected
                    // coupons cover the price.
                    var newCouponsStateList = ArrayList(orderCouponsStateList)
                    newCouponsStateList[itemIndex] = ITEM_USABLE
                    newCouponsStateList!!.indices.forEach {
                        if (newCouponsStateList[it] != ITEM_SELECTED) {
                            newCouponsStateList[it] = ITEM_USABLE
                        }
                    }
                    // The shared strategy is rebuilt in place, in list order, from the selected
                    // entries and the discount is recomputed from it, so CouponLogic matches the
                    // state this reducer returns; the other branches repeat this step.
                    CouponLogic.orderCouponStrategy?.apply {
                        clear()
                        addAll(orderCouponsChoosingList!!.filterIndexed { index, coupon ->
                            newCouponsStateList[index] == ITEM_SELECTED
                        })
                    }
                    CouponLogic.syncDiscountAmountWithStrategy()
                    copy(
                        orderCouponsStateList = newCouponsStateList
                    )
                }else if (usableItems.contains(itemIndex)) {
                    // other non repeatable items become unusable; once the price is covered, all usable ones do too
                    var newCouponsStateList = ArrayList(orderCouponsStateList)
                    newCouponsStateList[itemIndex] = ITEM_SELECTED
                    var curCost = 0
                    // The cost sums every selected entry, including the one just picked, e.g.
                    // expenses 10 and 15 give curCost 25.
                    newCouponsStateList!!.indices.forEach {
                        if (newCouponsStateList[it] == ITEM_SELECTED) {
                            curCost += orderCouponsChoosingList!![it].expense
                        }
                    }
                    var couldPay = CouponLogic.getTargetCommodityMeta()?.totalPrice ?: 0 <= curCost

                    // Picking a non-repeatable coupon disables every other non-repeatable one,
                    // selected or not, before the covered-price check below disables the remaining
                    // usable ones.
                    newCouponsStateList!!.indices.forEach {
                        if (orderCouponsChoosingList!![it]!!.repeatable.not() && it != itemIndex) {
                            newCouponsStateList[it] = ITEM_UNUSABLE
                        }
                    }

                    if (couldPay) {
                        newCouponsStateList!!.indices.forEach {
                            if (newCouponsStateList[it] == ITEM_USABLE) {
                                newCouponsStateList[it] = ITEM_UNUSABLE
                            }
                        }
                    }

                    CouponLogic.orderCouponStrategy?.apply {
                        clear()
                        addAll(orderCouponsChoosingList!!.filterIndexed { idx, coupon ->
                            newCouponsStateList[idx] == ITEM_SELECTED
                        })
                    }
                    CouponLogic.syncDiscountAmountWithStrategy()

                    copy(
                        orderCouponsStateList = newCouponsStateList
                    )
                }else {
                    // unusable
                    var nonRepeatableSelected = orderCouponsStateList!!.filterIndexed { index, item ->
                        orderCouponsChoosingList!![index]!!.repeatable.not() && item == ITEM_SELECTED
                    }
                    copy(
                        newToastMessage =  if (nonRepeatableSelected.isNotEmpty()) "一个订单只可用一张不可叠加券" else "已减至0元"
                    )
                }
            }else {
                // repeatable
                if (selectedItems.contains(itemIndex)) {
                    // Deselecting a repeatable coupon recomputes the cost of the rest, to decide
                    // how many items may reopen.
                    var newCouponsStateList = ArrayList(orderCouponsStateList)
                    newCouponsStateList[itemIndex] = ITEM_USABLE
                    var curCost = 0
                    newCouponsStateList!!.indices.forEach {
                        if (newCouponsStateList[it] == ITEM_SELECTED) {
                            curCost += orderCouponsChoosingList!![it].expense
                        }
                    }
                    var couldPay = CouponLogic.getTargetCommodityMeta()?.totalPrice ?: 0 <= curCost
                    var nonRepeatableSelected = false
                    if (couldPay.not()) {
                        var nonRepeatableNotSelected = orderCouponsStateList!!.filterIndexed { index, i ->
                            orderCouponsChoosingList!![index]!!.repeatable.not() && i == ITEM_SELECTED
                        }
                        // The flag is true only when the remaining coupons do not cover the price
                        // and no non-repeatable coupon is selected; the filter reads the old state
                        // list, which differs from the new one only at itemIndex, a repeatable
                        // item.
                        nonRepeatableSelected = nonRepeatableNotSelected.isEmpty()
                    }

                    // With the flag set every unselected item reopens; otherwise only repeatable
                    // ones do, so non-repeatable items stay unusable while one is selected or the
                    // price is still covered.
                    newCouponsStateList.indices.forEach {
                        var state = newCouponsStateList[it]
                        if ((nonRepeatableSelected || orderCouponsChoosingList!![it]!!.repeatable) && (state != ITEM_SELECTED)) {
                            newCouponsStateList[it] = ITEM_USABLE
                        }
                    }

                    CouponLogic.orderCouponStrategy?.apply {
                        clear()
                        addAll(orderCouponsChoosingList!!.filterIndexed { index, coupon ->
                            newCouponsStateList[index] == ITEM_SELECTED
                        })
                    }
                    CouponLogic.syncDiscountAmountWithStrategy()

                    copy(
                        orderCouponsStateList = newCouponsStateList
                    )
                }else if (usableItems.contains(itemIndex)) {
                    //  select usableItem; once the price is covered, the remaining usable items become unusable

                    var newCouponsStateList = ArrayList(orderCouponsStateList)
                    newCouponsStateList[itemIndex] = ITEM_SELECTED
                    var curCost = 0
                    newCouponsStateList!!.indices.forEach {
                        if (newCouponsStateList[it] == ITEM_SELECTED) {
                            curCost += orderCouponsChoosingList!![it].expense
                        }
                    }
                    // Example: price 50, one selected coupon of 20, and picking one of 30 gives
                    // curCost 50 and 50 <= 50, so every other usable item turns unusable.
                    var couldPay = CouponLogic.getTargetCommodityMeta()?.totalPrice ?: 0 <= curCost
                    // price covered: disable all remaining usable items
                    if (couldPay) {
                        newCouponsStateList.indices.forEach {
                            if (newCouponsStateList[it] == ITEM_USABLE) {
                                newCouponsStateList[it] = ITEM_UNUSABLE
                            }
                        }
                    }

                    CouponLogic.orderCouponStrategy?.apply {
                        clear()
                        addAll(orderCouponsChoosingList!!.filterIndexed { index, coupon ->
                            newCouponsStateList[index] == ITEM_SELECTED
                        })
                    }
                    CouponLogic.syncDiscountAmountWithStrategy()

                    copy(
                        orderCouponsStateList = newCouponsStateList
                    )
                }else {
                    // unusable: the price is already covered
                    copy(
                        newToastMessage = "已减至0元"
                    )
                }
            }
        }
    }



    fun fetchMyAvailableCoupons() {
        // Does nothing when couponService is null; otherwise the call runs on the io scheduler and
        // execute passes each async state to the reducer below.
        val available = CouponApi.couponService?.getAvailableCoupons(UserLogic.userId)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io()) ?: return

        available.execute {
            when(it) {
                is Loading -> {
                    // While loading, and in the else case, the previous list is kept, or an empty
                    // list if there was none, so myAvailableCoupons is non-null from the first
                    // emission on.
                    this@execute.copy(
                        request = it,
                        myAvailableCoupons = this@execute.myAvailableCoupons ?: emptyList()
                    )
                }
                is Success -> {
                    this@execute.copy(
                        request = it,
                        myAvailableCoupons = it.invoke()
                    )
                }
                is Fail -> {
                    // A failure clears the list, which leads syncLocalCouponIdsState to report no
                    // new or expiring coupons.
                    this@execute.copy(
                        request = it,
                        myAvailableCoupons = emptyList()
                    )
                }
                else -> {
                    this@execute.copy(
                        request = it,
                        myAvailableCoupons = this@execute.myAvailableCoupons ?: emptyList()
                    )
                }
            }
        }
    }

    fun fetchMyUnavailableCoupons() {
        val unavailable = CouponApi.couponService?.getUnavailableCoupons(UserLogic.userId)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io()) ?: return
        // Unlike the available list, every non-success state, Loading included, empties
        // myUnavailableCoupons.
        unavailable.execute {
            when(it) {
                is Success->this@execute.copy(
                    request = it,
                    myUnavailableCoupons = it.invoke()
                )
                else -> this@execute.copy(
                    request = it,
                    myUnavailableCoupons = emptyList()
                )
            }
        }
    }


    fun clearToastMsg() {
        // Replaces the toast text that chooseOrUnChooseItem sets with an empty string.
        setState {
            copy(
                newToastMessage = ""
            )
        }
    }



    companion object {
        val KEY_SEEN_NEW_COUPONS = "coupons.seen.new.ids"
        val KEY_SEEN_RECENT_COUPONS = "coupons.seen.recent.ids"
        val STORAGE_SEEN_IDS_SEPARATOR = "."
        /**
         * 3 * 24 * 3600 gives 259200 as an Int; the final 1000L makes the product a Long of
         * 259,200,000 ms, three days.
         */
        val WARNING_TIME_LENGTH = 3 * 24 * 3600 * 1000L
    }


}


// Elements of this set that are not in [that]
private infix fun <T> Set<T>.accumulate(that: Set<T>): Set<T> {
    // Example: {1,2,3} accumulate {2,4} gives {1,3}, keeping the receiver's iteration order.
    return this.minus(that)
}
