/*
 * Collects a feedback text and up to four cropped, square images, then submits them. Picking an
 * image goes from camera or gallery to the crop screen, then to a saved file, then to a thumbnail
 * in the image container. imgUriList is kept in the same order as those thumbnails, so a deletion
 * from the viewer screen can remove both by index. Submitting starts one upload per image and
 * writes each returned URL into the imageUrls slot of its index; the Feedback is posted only once
 * every slot is filled. The text is saved as a draft in preferences on back press, restored when
 * the screen is built, and cleared after a successful post.
 */
package com.vallenix.android.eva.misc.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.children

import com.vallenix.android.eva.R
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.base.view.BackBar
import com.vallenix.android.eva.data.Feedback
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.oss.OSSHelper
import com.vallenix.android.eva.portal.activity.EditProfileActivity
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.ui.RoundRelativeLayout
import com.vallenix.android.eva.util.DeviceUtils
import com.vallenix.android.eva.util.setVisible
import com.zensazo.android.common.app.YtkRuntime
import com.zensazo.android.common.app.util.KeyboardUtils
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.app.util.UiUtils
import com.zensazo.android.common.fdialog.SelectPhotoSourceDialog
import com.zensazo.android.common.imagecrop.CropImage
import com.zensazo.android.common.imagecrop.CropImageView
import com.zensazo.android.common.injector.ViewId
import com.zensazo.android.common.network.data.ApiCallback
import com.zensazo.android.common.toast.ToastUtils
import com.zensazo.android.common.ui.constant.UiConst
import com.zensazo.android.common.ui.misc.TouchScrollView
import com.zensazo.android.common.util.CollectionUtils
import com.zensazo.android.common.util.StringUtils

import java.io.File
import java.util.Collections

import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk27.coroutines.onClick

class FeedbackSubmitActivity: BaseActivity() {
    companion object {
        private val TAG = "FeedbackSubmitActivity"

        private var needAbort = false

        private val BROADCAST_UPDATE_DIALOG_MESSAGE = "update.dialog.message"

        /**
         * Saved-state key read in initView.
         */
        private val ARG_URIS = "$TAG.uris"
        /**
         * Preference key for the text draft: read in initView, written in onBackPressed, and set
         * to an empty string after a successful post.
         */
        val FEEDBACK_STORE_KEY = "feedback.text"
    }

    @ViewId(resName = "title_bar")
    private var barTitle: BackBar? = null

    @ViewId(resName = "btn_select_photo")
    private var addPicBtn: ImageView? = null

    @ViewId(resName = "btn_feedback")
    private var feedbackBtn: TextView? = null

    @ViewId(resName = "edit_feedback")
    private var feedbackView: EditText? = null

    @ViewId(resName = "container_image")
    private var imageContainer: LinearLayout? = null

    @ViewId(resName = "view_touch_scroll")
    private var scrollView: TouchScrollView? = null

    @ViewId(resName = "divider")
    private var dividerView: View? = null

    /**
     * Set by takePicture or pickPicture before the picker starts, and read later by startCropImage
     * when the pick result returns, so the crop screen is told which source the image came from.
     */
    private var picFromCamera: Boolean = false


    /**
     * Only ever increases, so tags stay unique after deletions: adding two images gives
     * feedback_img_1 and feedback_img_2, deleting the first and adding another gives
     * feedback_img_3.
     */
    var uniqueImgTag = 0

    /**
     * One URL per picked image, filled by position during upload; createFeedback sends this list
     * as it stands.
     */
    private var imageUrls = ArrayList<String>()

    /**
     * Lets touches inside the feedback EditText reach it instead of being taken by the surrounding
     * scroll view.
     */
    private val touchScrollViewDelegate = object : TouchScrollView.TouchScrollViewDelegate() {
        override fun needNotIntercept(event: MotionEvent): Boolean {
            feedbackView!!.getLocationOnScreen(handlerLocation)
            // Returns true when the raw touch point falls inside the EditText's on-screen
            // rectangle, e.g. an EditText at (40, 300) that is 600 wide and 200 high matches x in
            // 40..640 and y in 300..500.
            return (event.rawX >= handlerLocation[0] && event.rawX <= (handlerLocation[0] + feedbackView!!.width)
                    && event.rawY >= handlerLocation[1] && event.rawY <= (handlerLocation[1] + feedbackView!!.height))
        }
    }
    /**
     * Reused on every touch to hold the EditText's screen position. It is declared after the
     * delegate object, which works because it is only read when needNotIntercept runs, after
     * construction.
     */
    private val handlerLocation = IntArray(2)

    private val PICK_IMAGE = 20
    /**
     * Request code for the image viewer; a RESULT_OK with this code removes the image whose tag is
     * returned.
     */
    internal val VIEW_IMAGE = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
    }

    private fun initView(savedInstanceState: Bundle?) {
        touchScrollViewDelegate.delegate(scrollView!!)
        if (savedInstanceState != null) {
            val uris = savedInstanceState.getParcelableArray(ARG_URIS)
            if (!CollectionUtils.isEmpty(uris)) {
                for (parcelable in uris!!) {
                    // the saved entries are only type-checked, nothing is restored from them
                    val isUri = parcelable is Uri
                }
            }
        }
        feedbackView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Whitespace-only text counts as blank, so the button keeps the misc_shape_bg_5 look
            // until real text appears.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (StringUtils.isNotBlank(feedbackView!!.text.toString())) {
                    feedbackBtn!!.setBackgroundResource(R.drawable.misc_shape_bg_6)
                } else {
                    feedbackBtn!!.setBackgroundResource(R.drawable.misc_shape_bg_5)
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        feedbackBtn!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                frog("/click/feedbackPage/submit")
                KeyboardUtils.hideSoftKeyboard(getActivity(), feedbackView)
                // Images alone are not enough: blank text stops here with a toast, before any
                // upload starts.
                if(StringUtils.isBlank(feedbackView!!.text.toString())) {
                    ToastUtils.toast("请填写意见或问题")
                    return;
                }
                needAbort = false
                uploadFeedbackImages()
            }
        }
        )
        this.addPicBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // The dialog may come back null, in which case no delegate is set and nothing
                // happens.
                val dialog = showDialog(this@FeedbackSubmitActivity, SelectPhotoSourceDialog::class.java)
                dialog?.setDelegate(object : SelectPhotoSourceDialog.SelectPhotoSourceDialogDelegate {
                    override fun takePhotoClicked() {
                        takePicture()
                    }

                    override fun selectPhotoClicked() {
                        pickPicture()
                    }
                })
            }
        })
        // set text if set before
        val text = CommonPrefStore.get(FEEDBACK_STORE_KEY)?: ""
        // This runs after the TextWatcher is registered, so restoring a non-blank draft also
        // switches the submit button to its filled background.
        feedbackView!!.setText(text.toCharArray(), 0, text.length)


    }


     internal fun takePicture() {
        picFromCamera = true
         CropImage.startPickImage(this, CropImage.PickPhotoType.CAMERA)
    }

     internal fun pickPicture() {
        picFromCamera = false
         CropImage.startPickImage(this, CropImage.PickPhotoType.GALLERY)
    }


    private fun addPicture() {

        // pick a picture from the gallery
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        intent.type = "image/*"
        intent.putExtra("return-data", true)
        this.getIntent().putExtra("crop", "true")
        this.getIntent().putExtra("scale", true)
        this.getIntent().putExtra("aspectX", 1)
        this.getIntent().putExtra("aspectY", 1)
        startActivityForResult(Intent.createChooser(intent,
                "select Picture"), PICK_IMAGE)
    }


    /**
     * Dispatches on three request codes: the pick chooser leads into cropping, the crop result
     * leads into adding a thumbnail, and the viewer result leads into removal. Other codes are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val pickImageResultUri = CropImage.getPickImageResultUri(getActivity(), data)
                    startCropImage(pickImageResultUri)
                }
                Activity.RESULT_CANCELED -> {
                    L.d(this, "take/select picture canceled")
                }
                else -> {
                    L.e(this, "take/select picture failed")
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val result = CropImage.getActivityResult(data)
                    if (result != null && result.uri != null) {
                        val uri = result.uri
                        // The cropped image is only used if its file exists at the URI's path;
                        // otherwise the failure is logged and no image is added.
                        if (File(uri.path).exists()) {
                            pictureCropped(uri)
                        } else {
                            L.e(this, "crop image result file not exist: " + result.uri.path)
                        }
                    } else {
                        L.e(this, "crop image failed (result == null)")
                    }
                }
                Activity.RESULT_CANCELED -> {
                    L.d(this, "crop image canceled")
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    L.e(this, "crop image failed")
                }
                // The retake result restarts the camera flow, which sets picFromCamera to true
                // again.
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_RETAKE_CODE -> takePicture()
            }
        } else if (requestCode == VIEW_IMAGE && resultCode==Activity.RESULT_OK){
            // The tag arrives in the result extras under "tag", matching the extra sent to
            // ViewDeleteImageActivity when the thumbnail was clicked.
            val tag  = data?.getExtras()?.getString("tag")
            removePictureByTag(tag!!)
        }
    }

    /**
     * Relies on thumbnails sitting at the start of the container in the same order as imgUriList,
     * so the view's child index is also its list index.
     */
    private fun removePictureByTag(tag: String){
        // locate the target view
        var targetView = this.findViewById<LinearLayout>(R.id.container_image)
                .findViewWithTag<View>(tag)

        // locate the index of the target
        var i = this.findViewById<LinearLayout>(R.id.container_image)
                .indexOfChild(targetView)

        // remove from the uri list
        imgUriList.removeAt(i)

        // remove from view
        this.findViewById<LinearLayout>(R.id.container_image).removeView(targetView)

        // if < 4 , show the select btn
        var mContainer = this.findViewById<LinearLayout>(R.id.container_image)
        // A count of 4 after removal means the row had been full, with four images plus one other
        // child. Every child gets its 11dp right margin back, and the add button is shown again.
        if (mContainer.childCount == 4){
            var viewGroupParams = this.findViewById<LinearLayout>(R.id.container_image)
            viewGroupParams.children.forEach {
                val layoutParams = it.layoutParams as LinearLayout.LayoutParams
                layoutParams.rightMargin = UiUtils.dip2pix(11f)
            }
            addPicBtn?.let { setVisible(it, true) }
        }


    }
    /**
     * Crops to a 1:1 ratio so every thumbnail is square, and passes on whether the source was the
     * camera.
     */
    private fun startCropImage(imageUri: Uri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setRotationDegrees(270)
                .setBackgroundColor(Color.parseColor("#B3000000"))
                .setFromCamera(picFromCamera)
                .setAutoZoomEnabled(false)
                .setAspectRatio(1, 1)
                .start(getActivity())
    }


    /**
     * URIs of the added images, in display order; capped at four by appendPictureFromUri.
     */
    private val imgUriList = ArrayList<Uri>()
    /**
     * Builds a rounded, bordered thumbnail for the URI, tags it with a fresh unique tag, and
     * inserts it into the image container. Clicking it opens the viewer with the same tag, so a
     * later delete can find it.
     */
    private fun appendPictureFromUri(uri: Uri) {

        // Further images are ignored once four are held.
        if (imgUriList.size >= 4) return

        uniqueImgTag += 1
        var imgTag = "feedback_img_$uniqueImgTag"
        imgUriList.add(uri)
        val view = ImageView(this)
        view.setImageURI(uri)
        val params = LinearLayout.LayoutParams(0,
                matchParent)
        params.weight = 1f

        // The child count is read before this image is inserted, so 4 means three images plus one
        // other child. The fourth image gets no right margin, keeping the full row aligned.
        params.rightMargin = if (findViewById<LinearLayout>(R.id.container_image)
                        .childCount == 4) { UiUtils.dip2pix(0f)} else { UiUtils.dip2pix(11f) }
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        view.adjustViewBounds = true
        // The click captures this image's URI and tag, so the viewer result identifies exactly
        // this thumbnail.
        view.onClick {
            val nextIntent: Intent = Intent(view.getContext(), ViewDeleteImageActivity::class.java);
            nextIntent.putExtra("uri", uri.toString())
            nextIntent.putExtra("tag", imgTag)
            startActivityForResult(nextIntent, VIEW_IMAGE)
        }



        val container = RoundRelativeLayout(this)
        container.tag = imgTag
        container.layoutParams = params
        container.setRadius(UiUtils.dip2pix(5f))
        val img_w = UiConst.SCREEN_WIDTH - UiConst.MARGIN_EDGE * 2
        container.addView(view, ViewGroup.LayoutParams(img_w, ViewGroup.LayoutParams.WRAP_CONTENT))

        val paddingPix = UiUtils.dip2pix(1f)
        container.setPadding(paddingPix, paddingPix, paddingPix, paddingPix)
        val bg = ContextCompat.getDrawable(container.context,R.drawable.misc_added_image_border)
        container.background = bg


        // if 4 hide select btn
        var mContainer = this.findViewById<LinearLayout>(R.id.container_image)
        // Also checked before insertion: adding the fourth image hides the add button.
        if (mContainer.childCount == 4){
            addPicBtn?.let { setVisible(it, false) }
        }

         mContainer = this.findViewById<LinearLayout>(R.id.container_image)
        if (mContainer  != null)
            // Inserted just ahead of the container's last child, so new images appear in order and
            // the existing last child stays at the end.
            mContainer.addView(container, mContainer.childCount-1, params)

    }

    /**
     * The cropped result is saved through EditProfileActivity.saveFile and the thumbnail uses that
     * file's URI; if saving returns null, nothing is added.
     */
    private fun pictureCropped(uri: Uri) {
        val file = EditProfileActivity.saveFile(uri)
        if (file != null) {
            val uri = Uri.fromFile(file)
            appendPictureFromUri(uri)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.misc_activity_feedback
    }

    override fun onResume() {
        super.onResume()
        frog("/event/feedbackPage/enter")
    }

    /**
     * Posts the current text, the collected image URLs and the device info.
     */
    private fun createFeedback() {
        var feedback = Feedback()
        feedback.content = feedbackView!!.text.toString()
        feedback.imageUrls = imageUrls
        feedback.deviceInfo = DeviceUtils.deviceInfoForFeedback
        EvaApi.buildPostFeedbackCall(feedback).call(object: ApiCallback<Feedback>(){

            override fun onSuccess(feedback: Feedback?) {
                super.onSuccess(feedback)
                ToastUtils.toast("问题反馈提交成功", true)

                // The page closes one second after the success toast. The draft stored in
                // preferences is cleared on this path.
                CommonPrefStore.set(FEEDBACK_STORE_KEY, "")
                YtkRuntime.postRunnableDelayed({this@FeedbackSubmitActivity.finish()}, 1000 /*delayMillis*/)
            }

            // On failure only a toast is shown; the page stays open and the draft is left as it
            // was.
            override fun onFailed(throwable: Throwable?) {
                super.onFailed(throwable)
                ToastUtils.toast("提交失败", false)
            }
        })
    }
    /**
     * True when there is non-blank text or the image container holds more than one child, meaning
     * at least one image besides its other child.
     */
    private fun hasContent(): Boolean {
        if (StringUtils.isNotBlank(feedbackView!!.text.toString()) || imageContainer!!.childCount > 1) {
            return true
        }
        return false
    }

    /**
     * Uploads the picked images, then submits the feedback.
     */
    private fun uploadFeedbackImages() {
        // With no images, the feedback is posted at once without showing the upload dialog.
        if(imgUriList.size ==0 ){
            createFeedback()
            return
        }

        // Pre-sized with empty strings so uploads finishing in any order can write to their own
        // index, and an empty slot still marks an upload as pending.
        imageUrls = ArrayList<String>(Collections.nCopies(imgUriList.size, ""))
        val uploadingDialog = showDialog(this, EditProfileActivity.UploadingAvatarDialog::class.java)

        // Each callback gets its own index i. For three images finishing in order 2, 0, 1, only
        // the last callback finds every slot filled and posts.
        for(i in 0 until imgUriList.size){
            val targetUri = imgUriList[i]
            val targetPath = targetUri.path
            if (targetPath != null){
                OSSHelper.uploadFile(
                        context = getActivity(),
                        onFail = {handleFailUpload(targetUri.path, uploadingDialog)} ,
                        onSuccess = {handleSuccessUpload(it, i, uploadingDialog)},
                        filePath  = targetPath)
            }else{
                // A null path stops the loop; uploads already started keep running.
                return
            }
        }
    }

    /**
     * Dismisses the upload dialog and shows which path failed. The failed slot stays empty, so the
     * other uploads of this batch never trigger a post; pressing submit again starts a fresh
     * batch.
     */
    internal fun handleFailUpload(path: String?, dialog: EditProfileActivity.UploadingAvatarDialog?){
        dialog?.dismissAllowingStateLoss()
        val toast = Toast.makeText(this, "上传图片" + path + "失败", Toast.LENGTH_SHORT)
        toast.show()
    }

    private fun isAllFilled(list: ArrayList<String>): Boolean{
        // Any empty string means an upload is still pending or has failed.
        return list.all{ !StringUtils.isEmpty(it)}
    }

    /**
     * Serialized on the activity, so two upload callbacks cannot both fill the last slot and post
     * twice.
     */
    @Synchronized
    internal fun handleSuccessUpload(url:String, position: Int, dialog: EditProfileActivity.UploadingAvatarDialog?){
        imageUrls[position] = url
        if(isAllFilled(imageUrls)){
            dialog?.dismissAllowingStateLoss()
            createFeedback()
        }
    }

    override fun onBackPressed() {
        frog("/click/feedbackPage/quit")
        // The draft is saved only here; finishing after a successful post goes through
        // createFeedback, which clears it instead.
        CommonPrefStore.set(FEEDBACK_STORE_KEY, feedbackView?.text?: "")
        super.onBackPressed()
    }
}
