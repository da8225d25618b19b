/*
 * Bottom-styled dialog showing a list: callers set the adapter and callbacks first, then initView
 * binds the adapter and makes a tap on the background run onDismiss and close the dialog.
 */
package com.vallenix.android.eva.dialog

import android.app.Dialog
import android.view.View
import android.widget.ListView

import com.vallenix.android.eva.R
import com.vallenix.android.eva.ui.list.DividerWrapperListAdapter

class BottomListViewDialog : BaseButtonlessDialog() {
    private var adapter: DividerWrapperListAdapter<Int>? = null
    private var listView: ListView? = null

    private var onResume: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    override fun initView(dialog: Dialog?) {
        listView = dialog?.findViewById(R.id.list_dialog_list_view)
        listView?.adapter = adapter
        dialog?.findViewById<View>(R.id.background)?.setOnClickListener {
            onDismiss?.invoke()
            dismiss()
        }
    }

    /**
     * Only stored here; initView reads it, so calling this after initView leaves the list view on
     * the old adapter.
     */
    fun setAdapter(adapter: DividerWrapperListAdapter<Int>) {
        this.adapter = adapter
    }

    fun setOnDismiss(onDismiss: (() -> Unit)?) {
        this.onDismiss = onDismiss
    }

    fun setOnResume(onResume: (() -> Unit)?) {
        this.onResume = onResume
    }

    /**
     * Runs the callback from setOnResume; nothing in this class calls it.
     */
    fun onReusme() {
        onResume?.invoke()
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_App_BottomDialog
    }

    override fun getLayoutId(): Int {
        return R.layout.bottom_list_view_dialog
    }
}
