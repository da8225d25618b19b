/*
 * Supplies a base fragment that ties MvRx view-model saving, a fragment-lifetime coroutine Job and
 * settable permission callbacks together, plus navigation extensions. View models are restored in
 * onCreate and saved in onSaveInstanceState, and the Job is cancelled in onDestroy. The
 * startFragment helpers build a fragment with arguments, then swap it into the content container
 * in a back-stack transaction.
 */
package com.vallenix.android.eva.base

import android.os.Bundle
import android.os.Parcelable
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelStore
import com.vallenix.android.eva.R
import com.zensazo.android.common.base.fragment.YtkFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import org.jetbrains.anko.support.v4.withArguments

import kotlin.coroutines.CoroutineContext

abstract class BaseFragment : YtkFragment(), MvRxView, CoroutineScope, PermissionCallbacksHolder {

    /**
     * Wraps the fragment's own ViewModelStore; lazy so it exists by the time onCreate restores
     * into it.
     */
    override val mvrxViewModelStore by lazy { MvRxViewModelStore(viewModelStore) }
    override fun invalidate() = Unit

    /**
     * Created on first use of coroutineContext and cancelled in onDestroy, so coroutines in this
     * scope end with the fragment; with no dispatcher in the context, launch runs on
     * Dispatchers.Default.
     */
    private val job by lazy { Job() }
    override val coroutineContext: CoroutineContext
        get() = job

    @Suppress("MemberVisibilityCanBePrivate")
    open val frogPageName: String
        get() = this.javaClass.simpleName

    override var onPermissionsDenied: ((Int, List<String>?) -> Unit)? = null
    override var onPermissionsGranted: ((Int, List<String>?) -> Unit)? = null

    @LayoutRes
    open fun getLayout(): Int = R.layout.fragment_base

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate; on a first start savedInstanceState is null.
        mvrxViewModelStore.restoreViewModels(this, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayout(), container, false)

    /**
     * After a restore, a BaseFragment parent is told about this child so it can reattach
     * references.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (parentFragment as? BaseFragment)?.onRestoreChildFragment(this)
    }

    /**
     * No-op hook for parents that need to reconnect to restored children.
     */
    protected open fun onRestoreChildFragment(fragment: Fragment) = Unit

    /** The fragment's view; throws when called before onCreateView or after onDestroyView. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    override fun layoutThemeEnabled() = false

    override fun innerCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                                 savedInstanceState: Bundle?): View = throw NotImplementedError()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves view models into the same bundle that onCreate later restores from.
        mvrxViewModelStore.saveViewModels(outState)
    }

    override fun onStart() {
        super.onStart()
        // Schedules a render pass; invalidate is a no-op here, so subclasses override it to draw
        // state.
        postInvalidate()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsGranted(requestCode, perms)
        // Runs the superclass handling first, then the optional lambda; null means no listener.
        onPermissionsGranted?.invoke(requestCode, perms)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsDenied(requestCode, perms)
        onPermissionsDenied?.invoke(requestCode, perms)
    }

}

/** Replaces the activity's content with [fragment] and adds it to the back stack. */
fun Fragment.startFragment(fragment: Fragment) {
    // Each step is null-safe, so with no attached activity nothing happens; the same animation
    // pair serves both push and pop.
    activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(R.anim.activity_in, R.anim.activity_out, R.anim.activity_in, R.anim.activity_out)
            ?.replace(R.id.content, fragment)
            ?.addToBackStack(null)
            ?.commit()
}

/**
 * Needs a public no-argument constructor, or newInstance throws.
 */
inline fun <reified T : Fragment> Fragment.startFragment(vararg args: Pair<String, Any?>) {
    startFragment(T::class.java.newInstance().withArguments(*args))
}

inline fun <reified T : Fragment> Fragment.startFragment(args: Parcelable) {
    // Picks the Parcelable overload defined below.
    startFragment(T::class.java.newInstance().withArguments(args))
}

/** Stores [args] under the MvRx argument key. */
fun <T : Fragment> T.withArguments(args: Parcelable): T {
    // Returns the receiver so calls can chain.
    withArguments("mvrx:arg" to args)
    return this
}

/**
 * Commits right after the block runs.
 */
fun FragmentManager.transaction(block: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.block()
    transaction.commit()
}
