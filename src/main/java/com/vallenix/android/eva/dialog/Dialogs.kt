/*
 * Shows and dismisses DialogFragment classes from fragments and activities. Every show path ends
 * in FragmentActivity.showDialog(clazz, bundle), which builds the dialog by reflection, sets the
 * bundle as its arguments and shows it tagged with the class's simple name. Dismissal finds the
 * dialog by that same tag. The await helpers suspend a coroutine until a DialogListener reports a
 * positive click or a cancel.
 */
package com.vallenix.android.eva.dialog

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import androidx.core.os.bundleOf
import com.airbnb.mvrx.MvRx
import com.vallenix.android.eva.base.BaseActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

inline fun <reified T : DialogFragment> Fragment.showDialog(vararg args: Pair<String, Any?>): T? {
    return showDialog(T::class.java, *args)
}

/**
 * activity is null when the fragment isn't attached; then nothing is shown and null is returned.
 */
fun <T : DialogFragment> Fragment.showDialog(clazz: Class<out T>, vararg args: Pair<String, Any?>): T?{
    return activity?.showDialog(clazz, *args)
}

/**
 * Plain forms of the extensions above, for call sites written as showDialog(activity, X::class.java, ...).
 */
@JvmName("showDialogFor")
fun <T : DialogFragment> showDialog(activity: FragmentActivity, clazz: Class<out T>, vararg args: Pair<String, Any?>): T? {
    return activity.showDialog(clazz, *args)
}

@JvmName("showDialogFor")
fun <T : DialogFragment> showDialog(activity: FragmentActivity, clazz: Class<out T>, bundle: Bundle): T? {
    return activity.showDialog(clazz, bundle)
}

@JvmName("showDialogFor")
fun <T : DialogFragment> showDialog(fragment: Fragment, clazz: Class<out T>, vararg args: Pair<String, Any?>): T? {
    return fragment.showDialog(clazz, *args)
}

private inline fun <reified T : DialogFragment> Fragment.dismissDialog() {
    dismissDialog(T::class.java)
}

fun <T : DialogFragment> Fragment.dismissDialog(clazz: Class<out T>){
    activity?.dismissDialog(clazz)
}

fun <T : DialogFragment> FragmentActivity.showDialog(clazz: Class<out T>, vararg args: Pair<String, Any?>): T? {
    // bundleOf throws IllegalArgumentException for values a Bundle cannot hold, so each pair's
    // value must be a supported type. Passing no pairs gives an empty bundle.
    return showDialog(clazz, bundleOf(*args))
}

fun <T : DialogFragment> FragmentActivity.showDialog(clazz: Class<out T>, bundle: Bundle): T?  {
    // newInstance needs a public no-argument constructor and throws without one. Its result is
    // never null, so a null T? here can only come through the Fragment callers.
    return clazz.newInstance().apply {
        arguments = bundle
        // dismissDialog searches for this simple-name tag, so two dialogs of the same class share
        // one tag.
        this.show(supportFragmentManager, clazz.simpleName)
    }
}

private inline fun <reified T : DialogFragment> FragmentActivity.showDialog(): T? {
    return showDialog(T::class.java) as T?
}

private inline fun <reified T : DialogFragment> FragmentActivity.showDialog(vararg args: Pair<String, Any?>): T? {
    return showDialog(T::class.java, *args) as T?
}

private inline fun <reified T : DialogFragment> FragmentActivity.showDialog(args: Parcelable): T? {
    return showDialog(T::class.java, MvRx.KEY_ARG to args) as T?
}

private inline fun <reified T : DialogFragment> FragmentActivity.showDialog(title: String? = null, message: String? = null,
                                gravity: Int = Gravity.LEFT,
                                isCancelable: Boolean = true,
                                okText: String? = null, cancelText: String? = null): T? {
    // Packs all display options into one DialogArgs under MvRx.KEY_ARG. The null and Gravity.LEFT
    // defaults are passed through unchanged.
    return showDialog<T>(
        MvRx.KEY_ARG to DialogArgs(title, message, gravity,
            isCancelable, okText, cancelText)
    )
}

fun <T : DialogFragment> FragmentActivity.dismissDialog(clazz: Class<out T>) {
    val dialog = supportFragmentManager.findFragmentByTag(clazz.simpleName)
    // The is check also covers a missing tag: findFragmentByTag then returns null, and nothing is
    // dismissed.
    if (dialog is DialogFragment) {
        dialog.dismiss()
    }
}

private inline fun <reified T : DialogFragment> FragmentActivity.dismissDialog() {
    dismissDialog(T::class.java)
}


/**
 * The coroutine resumes with true on a positive click and false on a cancel. Until one of these
 * listeners is invoked, the caller stays suspended. Assigning the listeners replaces any set
 * before.
 */
private suspend inline fun <T : DialogListener> T.await(): Boolean = suspendCoroutine { continuation ->
    onPositiveButtonClickListener = {
        continuation.resume(true)
    }
    onCancelListener = {
        continuation.resume(false)
    }
}


private suspend inline fun <reified T> FragmentActivity.showDialogAwait(title: String? = null,
                                             message: String? = null,
                                             gravity: Int = Gravity.LEFT,
                                             isCancelable: Boolean = true,
                                             okText: String? = null,
                                             cancelText: String? = null): Boolean
        where T : DialogFragment, T : DialogListener {
    // ?: false gives a null dialog the same result as a cancel.
    return showDialog<T>(title, message, gravity,
        isCancelable, okText, cancelText
    )?.await() ?: false
}

private suspend inline fun <reified T> BaseActivity.showDialogAwait(title: String? = null,
                                         message: String? = null,
                                         gravity: Int = Gravity.LEFT,
                                         isCancelable: Boolean = true,
                                         okText: String? = null,
                                         cancelText: String? = null): Boolean
        where T : DialogFragment, T : DialogListener {
    return showDialog<T>(title, message, gravity,
        isCancelable, okText, cancelText
    )?.await() ?: false
}
