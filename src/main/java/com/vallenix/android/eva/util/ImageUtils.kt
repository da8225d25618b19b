/*
 * Extension helpers that load URLs into ImageViews with Glide or Picasso, render a view into a
 * bitmap, and save a bitmap to the media gallery. A null URL makes each loader do nothing. The
 * Fragment and Activity overloads bind the Glide request to that lifecycle instead of the view's
 * context.
 */
package com.vallenix.android.eva.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.eva.R
import com.vallenix.android.eva.data.Profile
import com.squareup.picasso.Picasso
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.toast.ToastUtils

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

fun ImageView.loadUrl(url: String?) {
    url?.let {
        // Returns without loading when the view has no context.
        val context = getContext() ?: return
        Glide.with(context).load(it).into(this)
    }
}

fun ImageView.loadUrlWithRound(url: String?, radius: Int) {
    url?.let {
        val context = getContext() ?: return
        Picasso.with(context).load(it).transform(RoundedCornersTransformation(radius, radius)).into(this)
    }
}

fun ImageView.loadUrl(fragment: Fragment, url: String?) {
    url?.let {
        Glide.with(fragment).load(it).into(this)
    }
}

fun ImageView.loadUrl(activity: Activity, url: String?) {
    url?.let {
        Glide.with(activity).load(it).into(this)
    }
}

fun ImageView.loadAvatarImage(profile: Profile) {
    loadAvatarImage(profile.avatarUrl)
}

fun ImageView.loadAvatarImage(url: String?) {
    url?.let {
        val context = getContext() ?: return

        // The placeholder follows the gender in UserLogic.profile, not the gender of the image
        // being shown. It uses the default icon when there is no profile or the gender is neither
        // constant.
        Glide.with(context).load(url).apply(
                when (UserLogic.profile?.gender) {
                    Profile.GENDER_BOY -> RequestOptions().placeholder(R.drawable.icon_upload_boy_default_avartar)
                    Profile.GENDER_GIRL -> RequestOptions().placeholder(R.drawable.icon_upload_girl_default_avartar)
                    else -> RequestOptions().placeholder(R.drawable.eva_default_avartar_icon)
                }
        ).into(this)
    }
}

fun Bitmap.saveAsImageToGallery() {
    try {
        // insertImage returns null on failure, which is reported the same way as a thrown
        // exception.
        val saved = MediaStore.Images.Media.insertImage(YtkRuntime.getContentResolver(), this, "eva poster", "description")
        ToastUtils.toast(if (saved != null) "保存成功" else "保存失败")
    } catch (e: Exception) {
        Log.e("poster", e.toString())
        ToastUtils.toast("保存失败")
    }
}

fun View.getBitmap(): Bitmap {
    // The bitmap takes the view's current size, so the view must already be laid out. A zero width
    // or height makes createBitmap throw.
    val returnedBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(returnedBitmap)

    val bgDrawable: Drawable? = this.background

    // The background is painted first, or white when there is none, then the view draws over it.
    bgDrawable?.draw(canvas)
            ?: canvas.drawColor(Color.WHITE)

    this.draw(canvas)
    return returnedBitmap

}
