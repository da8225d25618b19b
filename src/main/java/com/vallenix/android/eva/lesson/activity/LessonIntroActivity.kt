/*
 * Hosts the lesson intro screen. On creation it adds a LessonIntroFragment, built by
 * withArguments, into the R.id.content container. A Context extension starts this activity and
 * passes the product id as a ProductArgs extra, which the fragment side can read.
 */
package com.vallenix.android.eva.lesson.activity

import android.os.Bundle
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.base.transaction
import com.vallenix.android.eva.lesson.fragment.LessonIntroFragment
import com.vallenix.android.eva.lesson.viewmodel.ProductArgs
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

class LessonIntroActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportFragmentManager.transaction {
            add(R.id.content,
                    withArguments(LessonIntroFragment(), activity = activity))
        }
    }

    override fun getFrogPage(): String = "buyLessonDetailPage"
}

/**
 * Wraps productId in ProductArgs and starts the activity from the receiver Context, storing it
 * under the "mvrx:arg" extra key.
 */
fun Context.toLessonIntroActivity(productId: Int) {
    AnkoInternals.internalStartActivity(
            this,
            LessonIntroActivity::class.java,
            arrayOf("mvrx:arg" to ProductArgs(productId = productId))
    )
}
