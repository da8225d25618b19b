/*
 * Lets the user fill in or edit a child profile (avatar, nickname, gender and birthday) and save
 * it to the server. On create, a working Profile is filled from UserLogic.profile and the views
 * are rendered from it. User input then changes that working copy, while originProfile is kept for
 * the change check on back press. Saving validates the name, uploads any picked avatar through
 * OSSHelper to get its URL, then PUTs the profile, stores the reply in UserLogic and finishes.
 * Avatars come from the camera or gallery through CropImage, whose pick result and crop result are
 * chained in onActivityResult.
 */
package com.vallenix.android.eva.portal.activity

import android.content.Context
import org.jetbrains.anko.startActivity
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.vallenix.android.eva.R
import com.vallenix.android.eva.api.EvaApi
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.constant.MiscConst
import com.vallenix.android.eva.data.Profile
import com.vallenix.android.eva.dialog.DatePickerDialog
import com.vallenix.android.eva.dialog.showAlertDialog
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.frog.frog
import com.vallenix.android.eva.oss.OSSHelper
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.toast.toast
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.app.util.KeyboardUtils
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.app.util.YtkImageUtils
import com.zensazo.android.common.filecache.constant.FileCacheConst
import com.zensazo.android.common.fdialog.SelectPhotoSourceDialog
import com.zensazo.android.common.imagecrop.CropImage
import com.zensazo.android.common.imagecrop.CropImageView
import com.zensazo.android.common.network.data.ApiCallback
import com.zensazo.android.common.progress.YtkProgressDialog
import com.zensazo.android.common.util.DateUtils
import com.zensazo.android.common.util.StringUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.portal_activity_edit_profile.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.sdk27.coroutines.onFocusChange

/**
 * The extra key has to match ARG_FROM_LESSON_PREPARE, which isFromLessonPrepare reads.
 */
fun Context.toEditProfile(isFromLessonPrepare: Boolean) {
    startActivity<EditProfileActivity>(
        "from_lesson_prepare" to isFromLessonPrepare
    )
}


class EditProfileActivity : BaseActivity() {

    companion object {
        const val ARG_FROM_LESSON_PREPARE = "from_lesson_prepare"
        /**
         * Decodes the cropped image scaled to AVATAR_DISPLAY_SIZE on both sides and writes it as a
         * JPEG at quality 80. The cache file is named after the current millisecond. Any exception
         * is logged and returns null, which pictureCropped treats as no new avatar.
         */
        fun saveFile(uri: Uri): File? {
            try {
                val bitmap = YtkImageUtils.decodeBitmap(
                    uri,
                    MiscConst.AVATAR_DISPLAY_SIZE,
                    MiscConst.AVATAR_DISPLAY_SIZE,
                    true,
                    false
                )
                val outFile = FileCacheConst.getBitmapCompressCacheFile(
                    System.currentTimeMillis().toString() + ".jpg"
                )
                // use closes the stream even when compress or flush throws.
                FileOutputStream(outFile).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
                    it.flush()
                }
                return outFile
            } catch (e: Exception) {
                L.e(EditProfileActivity::class.java, e)
            }
            return null
        }
    }

    /**
     * Profile found at start, compared against the working profile in onBackPressed to detect
     * changes.
     */
    private var originProfile: Profile? = null
    /**
     * Working copy that every edit writes to and that is sent to the server on save.
     */
    private val profile: Profile = Profile()
    /**
     * Locally cropped avatar still waiting to be uploaded. When it is non-null, submitProfile
     * uploads it before the profile.
     */
    private var avatarFile: File? = null

    /**
     * Tells the crop screen whether the image came from the camera. It is set by takePicture and
     * pickPicture.
     */
    private var picFromCamera = false
    /**
     * Read once, on first use, from the launch extras supplied by toEditProfile.
     */
    private val isFromLessonPrepare: Boolean by lazy {
        intent?.extras?.get(ARG_FROM_LESSON_PREPARE) as Boolean
    }

    override fun getLayout() = R.layout.portal_activity_edit_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The working profile must be filled before initView, because initView renders every view
        // from it.
        createProfile()
        initView()
    }

    override fun onResume() {
        frog("/event/editProfilePage/enter")
        super.onResume()
    }

    /**
     * Copies the fields one by one, so edits do not reach UserLogic.profile until a save succeeds.
     * With no stored profile, only the user id and phone come from UserLogic.
     */
    private fun createProfile() {
        originProfile = UserLogic.profile
        originProfile?.let {
            profile.userId = it.userId
            profile.phone = it.phone
            profile.nickname = it.nickname
            profile.gender = it.gender
            profile.avatarUrl = it.avatarUrl
            profile.birthDayWithSet = it.birthDayWithSet
        } ?: let {
            profile.userId = UserLogic.userId
            profile.phone = UserLogic.userAccount
        }
    }

    private fun initView() {
        // Opens the photo source chooser. Its delegate starts either the camera flow or the
        // gallery flow, and both results arrive in onActivityResult.
        avatarImage.setOnClickListener {
            val dialog = showDialog(
                this@EditProfileActivity,
                SelectPhotoSourceDialog::class.java
            )
            dialog?.apply {
                setDelegate(object : SelectPhotoSourceDialog.SelectPhotoSourceDialogDelegate {
                    override fun takePhotoClicked() {
                        takePicture()
                    }

                    override fun selectPhotoClicked() {
                        pickPicture()
                    }
                })
            }
        }

        // Each gender option writes the working profile, restyles both options as selected or
        // unselected, and re-checks the submit button. The gendered default avatar replaces the
        // image only when there is neither a remote avatar nor a newly cropped file.
        boyText.setOnClickListener {
            profile.gender = Profile.GENDER_BOY
            boyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.misc_boy_active, 0, 0, 0)
            boyText.setTextColorResource(R.color.text_002)
            boyText.background = ContextCompat.getDrawable(this, R.drawable.portal_shape_bg_edit_selected)
            girlText.background = ContextCompat.getDrawable(this, R.drawable.portal_shape_bg_edit)
            girlText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.misc_girl_inactive, 0, 0, 0)
            girlText.setTextColorResource(R.color.text_003)
            enableSubmitButton()
            if (StringUtils.isEmpty(profile.avatarUrl) && avatarFile == null) {
                avatarImage.setImageResource(R.drawable.icon_upload_boy_default_avartar)
            }
        }
        girlText.setOnClickListener {
            profile.gender = Profile.GENDER_GIRL
            boyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.misc_boy_inactive, 0, 0, 0)
            boyText.setTextColorResource(R.color.text_003)
            boyText.background = ContextCompat.getDrawable(this, R.drawable.portal_shape_bg_edit)
            girlText.background = ContextCompat.getDrawable(this, R.drawable.portal_shape_bg_edit_selected)
            girlText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.misc_girl_active, 0, 0, 0)
            girlText.setTextColorResource(R.color.text_002)
            enableSubmitButton()
            if (StringUtils.isEmpty(profile.avatarUrl) && avatarFile == null) {
                avatarImage.setImageResource(R.drawable.icon_upload_girl_default_avartar)
            }
        }
        nameEdit.onFocusChange { _, hasFocus ->
            if (hasFocus) {
                nameEdit.setSelection(nameEdit.text.length)
            }
        }
        // Keeps the cursor at the end and cuts invalid input back to a legal name. Replacing the
        // text fires afterTextChanged again, but that second pass finds the name already legal and
        // stops.
        nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                nameEdit.setSelection(s?.length ?: 0)
            }

            override fun afterTextChanged(editable: Editable?) {
                val name = editable?.subSequence(0, editable.length)?: ""
                val legalName = trimNameToBeLegal(name)
                if (name != legalName) {
                    nameEdit.setText(legalName)
                    nameEdit.setSelection(legalName.length)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // A separate watcher that re-checks the submit button on every edit.
        nameEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enableSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // Hides the keyboard for whichever view has focus before the date picker opens.
        birthdayText.setOnClickListener {
            currentFocus?.apply {
                KeyboardUtils.hideSoftKeyboard(
                    activity,
                    this
                )
            }
            showDatePickerDialog()
        }
        // A remote avatar takes priority. Otherwise gender 0 gets the generic image plus an upload
        // prompt, and each known gender gets its own default image.
        if (!StringUtils.isEmpty(profile.avatarUrl)) {
            avatarImage.loadFromRemoteUrl(profile.avatarUrl, R.drawable.eva_default_avartar_icon)
        } else {
            when (profile.gender) {
                0 -> {
                    avatarImage.setImageResource(R.drawable.icon_upload_default_avartar)
                    avatarText.text = "上传宝贝头像"
                }
                else -> {
                    avatarImage.setImageResource(
                        when (profile.gender) {
                            Profile.GENDER_BOY -> R.drawable.icon_upload_boy_default_avartar
                            Profile.GENDER_GIRL -> R.drawable.icon_upload_girl_default_avartar
                            else -> R.drawable.icon_upload_default_avartar
                        }
                    )
                }
            }
        }

        // Only the selected option is restyled here; the other option keeps its layout styling.
        when (profile.gender) {
            Profile.GENDER_BOY -> {
                boyText.setTextColorResource(R.color.text_002)
                boyText.background = ContextCompat.getDrawable(this, R.drawable.portal_shape_bg_edit_selected)
                boyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.misc_boy_active, 0, 0, 0)
            }
            Profile.GENDER_GIRL -> {
                girlText.setTextColorResource(R.color.text_002)
                girlText.background = ContextCompat.getDrawable(this, R.drawable.portal_shape_bg_edit_selected)
                girlText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.misc_girl_active, 0, 0, 0)
            }
        }
        nameEdit.setText(profile.nickname)
        // A birthday of 0 means none is set, so the field keeps its layout text.
        if (profile.birthDayWithSet != 0) {
            renderBirth()
        }
        accountText.text = CommonPrefStore.userAccount
        // Checked once after the fields are filled, so an already complete profile can be saved
        // right away.
        enableSubmitButton()
        submitButton.setOnClickListener {
            submitProfile()
        }
        // When opened from lesson preparation, the account row is hidden and the title changes.
        if (isFromLessonPrepare) {
            accountText.visibility = View.GONE
            accountLabelText.visibility = View.GONE
            titleBar.setTitleText("完善信息")
        }
    }

    /**
     * Drops characters from the end until the name contains no illegal character and weighs at
     * most 16. Example: "ab1" loses the 1 and becomes "ab". Two Chinese characters plus nine
     * letters weigh 2*4+9 = 17, so the last letter is removed, leaving 16. An illegal character
     * early in the name means everything after it is removed too, and the result is empty if
     * nothing legal remains.
     */
    private fun trimNameToBeLegal(name: CharSequence): CharSequence {
        if (name.isEmpty()) {
            return name
        }
        var legalName = name.subSequence(0, name.length)
        while (hasIllegalCharacter(legalName) || charNum(legalName) > 16) {
            legalName = legalName.subSequence(0, legalName.length - 1)
            if (legalName.isEmpty()) {
                return legalName
            }
        }
        return legalName
    }

    /**
     * Legal characters are CJK ideographs in U+4E00..U+9FA5 and anything Char.isLetter accepts.
     * Digits, spaces and punctuation are illegal.
     */
    private fun hasIllegalCharacter(name: CharSequence): Boolean {
        name.forEach {
            if (!isChineseChar(it) && !it.isLetter()) {
                return true
            }
        }
        return false
    }

    // Chinese characters weigh 4, ASCII letters weigh 1
    private fun charNum(name: CharSequence): Int {
        var chineseCharNum = 0
        var letterNum = 0
        name.forEach {
            when {
                it in 'a'..'z' || it in 'A'..'Z' -> {
                    letterNum++
                }
                isChineseChar(it) -> {
                    chineseCharNum++
                }
            }
        }
        // Example: "小明" weighs 8 and "Tom" weighs 3. Letters outside a-z and A-Z pass
        // hasIllegalCharacter but add nothing to the weight.
        return chineseCharNum * 4 + letterNum
    }

    /**
     * Matches a single character against the CJK range, compiling the pattern on every call.
     */
    private fun isChineseChar(char: Char): Boolean {
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(char.toString()).find()
    }

    /**
     * Opens the picker on the stored birthday. If none is set, or its value is rejected with
     * IllegalArgumentException, it opens on the date one year before today. Calendar months start
     * at 0, hence the +1 when building the date value.
     */
    private fun showDatePickerDialog() {
        val args = if (profile.birthDayWithSet != 0) {
            try {
                DatePickerDialog.BundleBuilder().selectedDate(profile.birthDayWithSet).build()
            } catch (e: IllegalArgumentException) {
                L.e(this, e)
                null
            }
        } else {
            null
        } ?: Calendar.getInstance().run {
            add(Calendar.YEAR, -1)
            DateUtils.date(this[Calendar.YEAR], this[Calendar.MONTH] + 1, this[Calendar.DAY_OF_MONTH])
        }.run {
            DatePickerDialog.BundleBuilder().selectedDate(this).build()
        } ?: Bundle()
        val datePicker = showDialog(
            this@EditProfileActivity,
            DatePickerDialog::class.java,
            args
        )
        datePicker?.setDelegate(object : DatePickerDialog.DatePickerDialogDelegate {
            // Re-renders and re-checks only when the picked date actually differs.
            override fun onDateSelected(date: Int) {
                if (profile.birthDayWithSet != date) {
                    profile.birthDayWithSet = date
                    renderBirth()
                    enableSubmitButton()
                }
            }
        })
    }

    /**
     * Parses the stored integer date with DateUtils.parse and shows it as year, month and day,
     * with +1 turning Calendar's zero-based month into a calendar month. It also switches the text
     * to the filled-in colour.
     */
    private fun renderBirth() {
        val date = DateUtils.parse(profile.birthDayWithSet)
        val year = date[Calendar.YEAR]
        val month = date[Calendar.MONTH] + 1
        val day = date[Calendar.DAY_OF_MONTH]
        birthdayText.run {
            context?.run {
                resources?.run {
                    setTextColor(getColor(R.color.text_002))
                }
            }
            text = "${year}年${month}月${day}日"
        }
    }

    /**
     * Saving needs a non-empty name, a chosen gender and a birthday, with 0 meaning unset in both
     * of the last two.
     */
    private fun enableSubmitButton() {
        submitButton.isEnabled = (nameEdit.text.isNotEmpty()
                && profile.gender != 0
                && profile.birthDayWithSet != 0)
    }

    /**
     * Checks the trimmed name in this order: empty, illegal characters, weight below 3, weight
     * above 16. Example: "Al" weighs 2 and is refused as too short, while one Chinese character
     * weighs 4 and passes. The button is disabled before any network call so repeated taps cannot
     * send twice, and the failure callbacks re-enable it.
     */
    private fun submitProfile() {
        frog("/click/editProfilePage/save")
        val nickname = nameEdit.text.trim()
        if (nickname.isEmpty()) {
            toast("请填写宝贝名字")
            return
        }
        if (hasIllegalCharacter(nickname)) {
            toast("请输入中文或英文名字")
            return
        }
        val charNum = charNum(nickname)
        if (charNum < 3) {
            toast("名字太短")
            return
        }
        if (charNum > 16) {
            toast("名字太长")
            return
        }
        profile.nickname = nickname.toString()
        if (profile.gender == 0) {
            toast("请选择性别")
        }
        if (profile.birthDayWithSet == 0) {
            toast("请选择出生日期")
            return
        }
        submitButton.isEnabled = false
        if (avatarFile != null) {
            uploadAvatar()
        } else {
            uploadProfile()
        }
    }

    /**
     * Shows a progress dialog while OSSHelper uploads the cropped file. On failure it dismisses
     * the dialog and re-evaluates the submit button. On success it stores the returned URL in the
     * working profile and continues with uploadProfile.
     */
    private fun uploadAvatar() {
        avatarFile?.absolutePath?.let { file ->
            OSSHelper()
            val dialog = showDialog(
                this@EditProfileActivity,
                UploadingAvatarDialog::class.java
            )
            OSSHelper.uploadFile(
                activity,
                null,
                null,
                file,
                {
                    dialog?.dismissAllowingStateLoss()
                    toast("上传图片失败")
                    enableSubmitButton()
                }) { url ->
                dialog?.dismissAllowingStateLoss()
                profile.avatarUrl = url
                uploadProfile()
            }
        }
    }

    private fun uploadProfile() {
        // On success, the server's profile replaces the one in UserLogic, the temporary stored
        // profile is cleared and the screen closes. On failure, the submit button is re-evaluated
        // so the user can retry.
        EvaApi.buildPutUserProfileCall(profile).call(activity, object : ApiCallback<Profile>() {
            override fun onSuccess(profile: Profile?) {
                super.onSuccess(profile)
                toast("资料填写成功")
                frog("/event/editProfilePage/profileSuccess")
                UserLogic.setProfile(profile)
                CommonPrefStore.tempProfile = null
                this@EditProfileActivity.finish()
            }

            override fun onFailed(e: Throwable?) {
                super.onFailed(e)
                toast("资料填写失败")
                enableSubmitButton()
                L.e(this@EditProfileActivity, e)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The pick request carries the take/select result, which goes on to cropping. The crop
        // request carries the crop result, where an error is logged as a failure and a retake
        // restarts the camera.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val imageUri = CropImage.getPickImageResultUri(activity, data)
                    startCropImage(imageUri)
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
                        // The crop result is used only when its file exists on disk.
                        if (File(result.uri.path).exists()) {
                            pictureCropped(result.uri)
                        } else {
                            L.e(this, "crop image result file not exist: ${result.uri.path}")
                        }
                    } else {
                        L.e(this, "crop image failed (result == null)")
                    }
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    L.e(this, "crop image failed")
                }
                Activity.RESULT_CANCELED -> {
                    L.d(this, "crop image canceled")
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_RETAKE_CODE -> {
                    takePicture()
                }
            }
        }
    }

    /**
     * There are three cases: unsaved edits ask for confirmation, no edits but no saved profile
     * also ask with a warning, and otherwise the screen closes at once. In the dialog cases,
     * super.onBackPressed runs only when the dialog returns true. The nickname is compared with
     * the working profile, which changes only on save, so any typed name counts as an edit. Gender
     * and birthday are compared with originProfile, or with 0 when there is none.
     */
    override fun onBackPressed() {
        frog("/click/editProfilePage/back")
        val isProfileModified =
                (nameEdit.text.toString() != profile.nickname
                || avatarFile != null
                || profile.gender != (originProfile?.gender ?: 0)
                || profile.birthDayWithSet != (originProfile?.birthDayWithSet ?: 0))
        if (isProfileModified) {
            launch(Dispatchers.Unconfined) {
                frog("/event/editProfilePage/quitWin/enter")
                val shouldFinishPage = this@EditProfileActivity.showAlertDialog(
                    "确定离开？",
                    "已修改的信息将不会保存"
                )
                if (shouldFinishPage) {
                    frog("/click/editProfilePage/quitWin/confirm")
                    super.onBackPressed()
                } else {
                    frog("/click/editProfilePage/quitWin/cancel")
                }
            }
        } else if (UserLogic.profile == null) {
            launch(Dispatchers.Unconfined) {
                frog("/event/editProfilePage/quitWin/enter")
                val shouldFinishPage = this@EditProfileActivity.showAlertDialog(
                    "确定离开？",
                    "未保存个人信息不可购买月龄盒"
                )
                if (shouldFinishPage) {
                    frog("/click/editProfilePage/quitWin/confirm")
                    super.onBackPressed()
                } else {
                    frog("/click/editProfilePage/quitWin/cancel")
                }
            }
        }
        if (!isProfileModified && UserLogic.profile != null) {
            super.onBackPressed()
        }
    }

    /**
     * Starts the square crop screen for the picked image, and its result comes back under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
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
            .start(activity)
    }

    /**
     * Both pickers return under PICK_IMAGE_CHOOSER_REQUEST_CODE, and startCropImage later reads
     * the flag set here.
     */
    fun takePicture() {
        picFromCamera = true
        CropImage.startPickImage(this, CropImage.PickPhotoType.CAMERA)
    }

    fun pickPicture() {
        picFromCamera = false
        CropImage.startPickImage(this, CropImage.PickPhotoType.GALLERY)
    }

    /**
     * When the file is saved, the preview shows it and it becomes the avatar to upload. When
     * saving fails, nothing changes.
     */
    private fun pictureCropped(uri: Uri) {
        saveFile(uri)?.run {
            avatarImage.setImageURI(Uri.fromFile(this))
            avatarFile = this
            enableSubmitButton()
        }
    }

    override fun getFrogPage(): String {
        return "PersonalProfileEdit"
    }

    /**
     * Full-screen translucent progress dialog shown during the avatar upload.
     */
    class UploadingAvatarDialog : YtkProgressDialog() {

        override fun getDialogStyle(): Int {
            return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        }

        override fun getMessage(): String {
            return "正在上传"
        }
    }
}
