/*
 * Holds the state for a gift redemption screen. Building it runs fetchData, which first loads a
 * cached diamond total from RemoteStore and then requests the gift list and the user's diamond
 * info on the io scheduler. Each request's result is folded into state through execute. Purchases
 * follow the same path and leave a result code in state, which the screen clears with
 * consumeResultCode once it has handled it.
 */
package com.vallenix.android.eva.recommend.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.recommend.api.InvitationApi
import com.vallenix.android.eva.recommend.data.DiamondInfo
import com.vallenix.android.eva.recommend.data.Gift
import com.vallenix.android.eva.storage.RemoteStore
import com.vallenix.android.eva.storage.RemoteStoreException
import com.vallenix.android.eva.storage.consts.RemoteStoreKeys
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.toast.ToastUtils
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RecommendForGiftViewModel(initialState: RecommendForGiftState)
    : MvRxViewModel<RecommendForGiftState>(initialState) {

    companion object {
        val KEY_EXIST_DIAMOND_INFO = "recommend.exist.diamond.info.user_"
    }
    private val DEFAULT_DIAMOND_INFO = DiamondInfo(0, 0, 0, UserLogic.userId)
    private val DEFAULT_GIFT_LIST = emptyList<Gift>()

    /**
     * Runs during construction, so both requests start as soon as the view model exists.
     */
    init {
        fetchData()
    }

    private val MOCK_IMG = "https://static.example/resource/sample.png"
    val MOCK_DIAMOND_INFO = DiamondInfo(1, 0, 0, UserLogic.userId)

    fun fetchData() {
        fetchDiamondInfoFromLocalStorage()

        withState { state ->
            val observable = InvitationApi.invitationService?.getItems()
            observable?.subscribeOn(Schedulers.io())?.let { o ->
                o.execute {
                    // On failure the gift list is cleared. Otherwise it takes the response items,
                    // or an empty list if there are none, along with the poster image.
                    if (it is Fail) {
                        copy(totalGiftList = emptyList())
                    } else {
                        copy(totalGiftList = it()?.items ?: emptyList(), posterImg = it()?.posterImg)
                    }
                }
            }

            InvitationApi.invitationService?.getUserDiamond()?.subscribeOn(Schedulers.io())?.let { o ->
                o.execute {
                    if (it is Fail) {
                        copy(diamondInfo = MOCK_DIAMOND_INFO)
                    } else {
                        // Stores both the value and the Async wrapper, so the screen can tell the
                        // request status apart from the data.
                        copy(diamondInfo = it(), diamondRequest = it)
                    }
                }
            }
        }
    }

    fun fetchDiamondInfoFromLocalStorage() {
        try {
            val totalDiamondEntity = RemoteStore.get(RemoteStoreKeys.RECENT_TOTAL_DIAMOND)
            // A missing entry and a null value both become RemoteStoreException, so both end in
            // the catch and mark diamondRequest as Fail.
            val totalDiamond = totalDiamondEntity?.value?.toInt() ?: throw RemoteStoreException("not found")
            setState {
                copy(recentTotalDiamond = totalDiamond)
            }
        } catch(e: RemoteStoreException) {
            setState {
                copy(diamondRequest = Fail(e))
            }
        }
    }

    fun syncDiamondInfoToLocalStorage(diamondInfo: DiamondInfo?) {
        // A null info is stored as a total of 0.
        val totalDiamond = diamondInfo?.totalDiamond ?: 0
        setState {
            copy(recentTotalDiamond = totalDiamond)
        }
        // State is updated before the store write, so the screen shows the new total even if the
        // write fails; a failure only shows a toast.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                RemoteStore.set(RemoteStoreKeys.RECENT_TOTAL_DIAMOND, totalDiamond)
            } catch (e: RemoteStoreException) {
                ToastUtils.centerToast("网络问题，未能同步最新钻石，请稍后重试")
            }
        }
    }

    fun purchase(giftId: Int) {
        withState { state ->
            InvitationApi.invitationService?.purchase(UserLogic.userId, giftId)?.subscribeOn(Schedulers.io())?.let { o ->
                o.execute {
                    // A Success with a null body or null code gives -1, and so does every
                    // non-Success value, including Loading.
                    val result = if (it is Success) {
                        val resultCode = it()?.code ?: -1
                        copy(newPurchaseResultCode = resultCode)
                    } else {
                        // TODO 具体错误原因
                        copy(newPurchaseResultCode = -1)
                    }
                    result
                }
            }
        }
    }

    /**
     * -1 means no purchase result is waiting to be handled.
     */
    fun consumeResultCode() {
        setState {
            copy(newPurchaseResultCode = -1)
        }
    }

    /**
     * Keeps only launching gifts, ordered by remaining stock, most first. For example, inventory
     * 10 with 4 sold (6 left) comes before inventory 5 with 0 sold (5 left).
     */
    private fun sortGiftItemList(giftList: List<Gift>): List<Gift> {
        return giftList
                .filter { it.launching }
                .sortedByDescending {
                    (it.itemInventory - it.soldCount)
                }
    }
}
