/*
 * Edits the user's delivery address: on create it fetches the saved addresses, fills the form from
 * the one with the highest id and keeps that as originAddress. The area is picked in a bottom
 * dialog holding one PaymentAddressChooserView, which writes province, city and county into
 * address and closes the dialog. Saving validates the form, copies the typed text into address and
 * then updates or creates it, finishing on success. Back compares the edits with originAddress and
 * asks for confirmation only when they differ.
 */
package com.vallenix.android.eva.payment.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.vallenix.android.eva.R
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.dialog.BottomListViewDialog
import com.vallenix.android.eva.dialog.showAlertDialog
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.payment.data.Address
import com.vallenix.android.eva.payment.view.PaymentAddressChooserView
import com.vallenix.android.eva.toast.centerToast
import com.vallenix.android.eva.ui.list.DividerWrapperListAdapter
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.network.data.ApiCallback
import com.zensazo.android.common.util.RegUtils
import com.zensazo.android.common.util.StringUtils

import kotlinx.android.synthetic.main.payment_activity_edit_address.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.anko.internals.AnkoInternals

class AddressActivity: BaseActivity() {

    /**
     * Baseline from the last fetch; onBackPressed compares it with address by data-class equality
     * to detect unsaved edits.
     */
    private var originAddress = Address(
        userId = UserLogic.userId, city = "", county = "", province = "")
    /**
     * Working copy: the area fields are set by the picker, but the text fields are copied in only
     * on back or save.
     */
    private var address = Address(
        userId = UserLogic.userId, city = "", county = "", province = "")
    /**
     * Kept so the picker callback can dismiss the dialog that hosts it.
     */
    private var currentDialog: BottomListViewDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        fetchAddress()
    }

    override fun onResume() {
        super.onResume()
        frog("/event/writeAddressPage/enter")
    }

    override fun getFrogPage(): String = "writeAddressPage"

    override fun getLayout(): Int = R.layout.payment_activity_edit_address

    override fun onBackPressed() {
        frog("/click/writeAddressPage/cancel")
        // The text fields are not tracked while typing, so without this copy a text-only edit
        // would compare equal to originAddress and leave without asking.
        address = address.copy(
            name = name_edit.text.toString(),
            phone = phone_edit.text.toString(),
            address = addr_edit.text.toString()
        )
        if (address == originAddress) {
            super.onBackPressed()
        } else {
            // showAlertDialog is awaited inside this coroutine, and the default back runs only if
            // it returns true.
            launch(Dispatchers.Unconfined) {
                frog("/event/writeAddressPage/abandonWin/enter")
                if (this@AddressActivity.showAlertDialog(
                        "确定放弃此次修改？")) {
                    frog("/click/writeAddressPage/abandonWin/confirm")
                    super.onBackPressed()
                } else {
                    frog("/click/writeAddressPage/abandonWin/cancel")
                }
            }
        }
    }

    /**
     * A single item (listOf(1)) with reuse id 0 gives the dialog exactly one chooser row;
     * innerBindView is empty because the view is fully set up when created.
     */
    private class InnerAdapter(ctx: Context) : DividerWrapperListAdapter<Int>(ctx) {

        init {
            setItems(listOf(1))
        }

        override fun getReuseId(position: Int): Int {
            return 0
        }

        override fun innerNewView(position: Int, inflater: LayoutInflater, parent: ViewGroup): View {
            val view = PaymentAddressChooserView(context)
            // As a nested class the adapter has no outer reference, so it reaches the activity's
            // private state through the view's context; this requires the adapter to be built with
            // an AddressActivity.
            val act = view.context as AddressActivity
            view.setAddress(act.address)
            view.onAddressPicked { province, city, county ->
                val innerAct = view.context as AddressActivity
                innerAct.findViewById<TextView>(R.id.area_info)
                    .text = province + city + county
                // Picking province A, city B and county C shows "ABC" in area_info and stores the
                // three parts separately.
                innerAct.address = innerAct.address.copy(
                    province = province, city = city, county = county
                )
                innerAct.currentDialog?.dismiss()
            }
            return view
        }

        override fun innerBindView(position: Int, view: View) {

        }

    }

    fun fetchAddress() {
        // Only onSuccess touches the form; on failure the fields keep their current contents.
        EvaApi.buildGetUserAddressesCall()
            .call(object : ApiCallback<List<Address>?>() {
                override fun onSuccess(result: List<Address>?) {
                    super.onSuccess(result)
                    doOnFetchSuccess(result)
                }

                override fun onFailed(throwable: Throwable?) {
                    super.onFailed(throwable)
                }
            })
    }

    fun putAddress() {
        if (!checkFields()) {
            return
        }
        address = address.copy(
            name = name_edit.text.toString(),
            phone = phone_edit.text.toString(),
            address = addr_edit.text.toString()
        )
        // A nonzero id goes to the update call; id 0 goes to the create call.
        val call = if (address.id != 0) {
            EvaApi.buildUpdateUserAddressCall(address)
        } else {
            EvaApi.buildCreateUserAddressesCall(address)
        }
        call.call(object : ApiCallback<Address>() {
            override fun onSuccess(result: Address?) {
                super.onSuccess(result)
                // The screen closes only after the server accepts the address; a failed call
                // leaves it open with the edits in place.
                finish()
            }

            override fun onFailed(throwable: Throwable?) {
                super.onFailed(throwable)
            }
        })

    }

    fun doOnFetchSuccess(addresses: List<Address>?) {
        // Use the address with the highest id, falling back to the current one
        address = if (addresses != null) {
            // maxByOrNull returns null for an empty list, which also keeps the current address.
            addresses.maxByOrNull { it.id } ?: address
        } else {
            address
        }
        // Resets the baseline so that freshly loaded data does not count as an unsaved edit.
        originAddress = address
        name_edit.setText(address.name)
        phone_edit.setText(address.phone)
        area_info.text = address.province.orEmpty() + address.city.orEmpty() + address.county.orEmpty()
        addr_edit.setText(address.address)
    }

    /**
     * Checks run in this order and stop at the first failure, so only one toast is shown: name,
     * phone blank, phone format, area, then detail.
     */
    private fun checkFields(): Boolean {
        val name = name_edit.text.toString()
        if (StringUtils.isBlank(name)) {
            centerToast("收件人姓名不能为空")
            return false
        }

        val phone = phone_edit.text.toString()
        if (StringUtils.isBlank(phone)) {
            centerToast("收件人手机号不能为空")
            return false
        }
        if (!RegUtils.isPhoneNumberValid(phone_edit.text.toString())) {
            centerToast("收件人手机号格式不正确")
            return false
        }

        if (StringUtils.isBlank(address.province.toString())
            || StringUtils.isBlank(address.city.toString())
            || StringUtils.isBlank(address.county.toString())) {
            centerToast("所在地区不能为空")
            return false
        }

        val detail = addr_edit.text.toString()
        if (StringUtils.isBlank(detail)) {
            centerToast("详细地址不能为空")
            return false
        }
        return true
    }

    fun initView() {
        save.setOnClickListener {
            frog("/click/writeAddressPage/saveAddress")
            putAddress()
        }
        area_container.setOnClickListener {
            // If showDialog returns null, currentDialog becomes null and no adapter is set.
            currentDialog = showDialog(BottomListViewDialog::class.java)?.apply {
                setAdapter(InnerAdapter(this@AddressActivity))
            }
        }
    }
}

/**
 * Opens AddressActivity with no extras.
 */
fun Context.toEditAddress() {
    AnkoInternals.internalStartActivity(this, AddressActivity::class.java, arrayOf<Pair<String, Any?>>())
}
