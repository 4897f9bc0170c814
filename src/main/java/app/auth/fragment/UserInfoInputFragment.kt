/*
 * Runs the profile step of user sign-up: it shows the current account picture and a nickname
 * field, lets the user replace the picture from the gallery or camera, and hands the nickname and
 * picture URL to the hosting InputUserInfoActivity. A picture change goes through a permission
 * check, the source dialog, pick or capture, a square crop, a local preview decode and an upload
 * whose download URL is passed to the activity. imageUri is the state shared along that path: it
 * holds the captured, picked or cropped content URI in turn, and finally the uploaded URL. The
 * next button proceeds only while nickNameAvailable is true, which checkNickName can set and any
 * nickname edit clears.
 */
package app.auth.fragment

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import app.account.UserSession
import app.avatar.Avatar
import app.dialog2.CustomToast
import app.dialog2.GamoraDialog
import app.dialog2.ListDialogFragment
import app.filter.ConditionItem
import app.filter.ConditionType
import app.storage2.FirebaseStorageHelper
import app.firestore.FirestoreStore
import log.Logger
import popup.PopupDialog
import app.text.ByteLengthFilter
import app.todo2.AppConstants
import app.todo2.TodoHelper
import todo.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.welvatia.gamora.R
import com.welvatia.gamora.auth.InputUserInfoActivity
import java.io.File
import java.io.IOException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import androidx.core.content.ContextCompat

/**
 * Every requireActivity() call here is cast to InputUserInfoActivity, so hosting this fragment in
 * any other activity throws ClassCastException.
 */
class UserInfoInputFragment : Fragment() {
    /**
     * Assigned in onAttach. Because it is lateinit, reading it before the fragment is attached
     * throws.
     */
    lateinit var mContext: Context
    /**
     * Used by subStrByte truncation and ByteLengthFilter, and compared by the text watcher. One
     * 3-byte UTF-8 character such as a Hangul syllable counts as 3, so 10 of them reach 30.
     */
    private val nickNameMaxBytes = 30 // nickname limit in UTF-8 bytes
    /**
     * Gate for the next button. checkNickName sets it, and every text change sets it back to
     * false.
     */
    private var nickNameAvailable = false
    /**
     * These codes route results back: 123 to onRequestPermissionsResult, and 71, 72 and 73 to the
     * matching branches of onActivityResult.
     */
    private val permissionRequestCode = 123
    private val pickImageRequestCode = 71
    private val cropRequestCode = 72
    private val captureRequestCode = 73

    /**
     * Holds the camera output URI, then the picked or cropped URI, and after a successful upload
     * the download URL. saveNickNameToActivity forwards it only when it is non-null.
     */
    private var imageUri: Uri? = null
    /**
     * Set only by launchCamera; it is the file the camera app writes into through imageUri.
     */
    private var imageFile: File? = null

    /**
     * Filled only by loadUserProfile when a user ID exists. showImageSourceDialog treats entry 0
     * as gallery and entry 1 as camera.
     */
    private var profileImageOptions: Array<String>? = null


    /**
     * Returns true only when camera and both storage permissions are all granted; any single
     * denial makes the caller show the permission dialog.
     */
    private fun hasCameraPermissions(): Boolean {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        var requestNeeded = false
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestNeeded = true
            }
        }
        return !requestNeeded
    }

    /**
     * Shows the bundled default picture and drops any picked picture. It is reached from the
     * source dialog when an entry other than gallery or camera is tapped.
     */
    private fun setDefaultThumbnail() {
        // Creating Rounded Bitmap drawable
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.user_thumb_default)


        // Radius is half the longer side, using float division, so a 200x200 bitmap gets radius
        // 100 and appears as a circle, and a 201-pixel side gives 100.5.
        val roundedBitmapDrawable: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(resources, bitmap)

        // 라운드 설정
        roundedBitmapDrawable.setCornerRadius(
            Math.max(
                bitmap.width,
                bitmap.height
            ) / 2.toFloat()
        )
        roundedBitmapDrawable.setAntiAlias(true)
        requireView().findViewById<ImageView>(ViewIds.user_thumb).setImageDrawable(roundedBitmapDrawable)
        // Clearing the URI makes saveNickNameToActivity skip setThumbImgUrl, and the thumbnail
        // passed on before is taken back.
        imageUri = null
        (requireActivity() as InputUserInfoActivity).setThumbImgUrl(null)
    }

    /**
     * Fills the thumbnail, the source-dialog options and the nickname field from UserSession.
     * Without a user ID it only shows the default picture and leaves the options null and the
     * field untouched.
     */
    private fun loadUserProfile() {
        val userId = UserSession.getInstance().getUserID()
        if (userId != null) {
            // A non-empty stored URL is loaded by Glide with a center crop and then 300-pixel
            // rounded corners, and the placeholder shows until the load finishes. The option list
            // used in this case is the one for an existing image.
            if (UserSession.getInstance().getAuthUserData().imgUrl != null && UserSession.getInstance().getAuthUserData().imgUrl!!.length > 0) {
                val options = RequestOptions()
                options.placeholder(R.drawable.pfofile_photo_empty)
                options.transforms(
                    MultiTransformation(
                        CenterCrop(), RoundedCorners(300)
                    )
                )

                val requestBuilder: RequestBuilder<Bitmap> = Glide.with(requireContext())
                    .asBitmap()
                    .load(UserSession.getInstance().getAuthUserData().imgUrl)
                    .apply(options)
                requestBuilder.into(requireView().findViewById<ImageView>(ViewIds.user_thumb))
                profileImageOptions = resources.getStringArray(R.array.setting_profile_image)
            } else {
                // With no stored picture, the empty-photo drawable is drawn as a circle and the
                // no-image option list is used.
                val bitmap = BitmapFactory.decodeResource(resources, R.drawable.pfofile_photo_empty)
                val roundedBitmapDrawable: RoundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(resources, bitmap)
                roundedBitmapDrawable.setCornerRadius(
                    Math.max(
                        bitmap.width,
                        bitmap.height
                    ) / 2.toFloat()
                )
                roundedBitmapDrawable.setAntiAlias(true)
                requireView().findViewById<ImageView>(ViewIds.user_thumb).setImageDrawable(roundedBitmapDrawable)
                profileImageOptions = resources.getStringArray(R.array.setting_profile_image_noimage)
            }
            // Uses nickName, then name, then "Guest", cuts the choice to 30 UTF-8 bytes and keeps
            // the text before the first space, so "ab cd" becomes "ab". The setText call fires the
            // watcher attached in onViewCreated, which resets nickNameAvailable and shows the
            // check button.
            var userNickName = ""
            if (UserSession.getInstance().getAuthUserData().nickName != null && UserSession.getInstance().getAuthUserData().nickName!!.length > 0)
                userNickName = TodoHelper.subStrByte(
                    UserSession.getInstance().getAuthUserData().nickName!!,
                    nickNameMaxBytes
                )
            else if (UserSession.getInstance().getAuthUserData().name != null && UserSession.getInstance().getAuthUserData().name!!.length > 0)
                userNickName = TodoHelper.subStrByte(
                    UserSession.getInstance().getAuthUserData().name!!,
                    nickNameMaxBytes
                )
            else
                userNickName = "Guest"

            // 공백문자기준으로 이름으로 쓸 첫번째 단어만 선택한다
            requireView().findViewById<EditText>(ViewIds.nickName_edit)
                .setText(userNickName.split(" ").get(0))
            // Puts the cursor after the preset text so typing appends to it.
            requireView().findViewById<EditText>(ViewIds.nickName_edit)
                .setSelection(requireView().findViewById<EditText>(ViewIds.nickName_edit).getText().length)
            // The filter is installed after setText, so it limits later edits. The preset text was
            // already cut by subStrByte.
            requireView().findViewById<EditText>(ViewIds.nickName_edit).setFilters(
                arrayOf<InputFilter>(
                    ByteLengthFilter(context, nickNameMaxBytes)
                )
            )
        } else {
            // Signed-out path: only the default thumbnail is set, so profileImageOptions stays
            // null.
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.user_thumb_default)
            val roundedBitmapDrawable: RoundedBitmapDrawable =
                RoundedBitmapDrawableFactory.create(resources, bitmap)
            roundedBitmapDrawable.setCornerRadius(
                Math.max(
                    bitmap.width,
                    bitmap.height
                ) / 2.toFloat()
            )
            roundedBitmapDrawable.setAntiAlias(true)

            requireView().findViewById<ImageView>(ViewIds.user_thumb)
                .setImageDrawable(roundedBitmapDrawable)
        }
    }

    /**
     * The Yes button requests the same three permissions that hasCameraPermissions checks. The
     * answer arrives in onRequestPermissionsResult under permissionRequestCode. The No button only
     * shows a toast.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(getString(R.string.permission_request_dialog_camera))
            .setPositiveButton(
                android.R.string.yes,
                { dialog: DialogInterface?, which: Int ->
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        permissionRequestCode
                    )
                })
            .setNegativeButton(
                android.R.string.no,
                { dialog: DialogInterface?, which: Int ->
                    CustomToast.showToastMessage(requireContext(), getString(R.string.permission_request_dialog_camera))
                })
            .show()
    }

    /**
     * Called by the next button and after a successful upload. A null imageUri leaves the
     * activity's thumbnail as it is, while the nickname is always sent as the raw field text.
     */
    private fun saveNickNameToActivity() {
        (requireActivity() as InputUserInfoActivity).apply {
            if(imageUri != null)
                setThumbImgUrl(imageUri!!)
            setUserNickName(requireView().findViewById<EditText>(ViewIds.nickName_edit).getText().toString())
        }
    }

    /**
     * Passes profileImageOptions to ListDialogFragment under the "DATA" key. The tapped item is
     * matched back by string equality, not by position.
     */
    private fun showImageSourceDialog() {
        val options = profileImageOptions
        val dialog = ListDialogFragment()
        val bundle = Bundle()
        bundle.putStringArray("DATA",options)
        dialog.setArguments(bundle)
        dialog.setOnListDialogClickListener(object : ListDialogFragment.OnItemClickListener {
            override fun onClick(text: String) {
                // Entry 0 opens the gallery and entry 1 the camera. Any other text, such as a
                // third entry, restores the default thumbnail.
                if (profileImageOptions!![0] == text) {
                    // Gallery option selected
                    pickImageFromGallery()
                } else if (profileImageOptions!![1] == text) {
                    // Camera option selected
                    launchCamera()
                } else {
                    // Default image option selected
                    setDefaultThumbnail()
                }
            }
        })
        dialog.show(fragmentManager!!, "GrootListDialog")
    }

    /**
     * Creates an empty image file and passes its FileProvider content URI as EXTRA_OUTPUT, so the
     * camera writes the full-size picture there. The capture branch of onActivityResult then crops
     * that same imageUri.
     */
    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            imageFile = TodoHelper.createImageFile(mContext)
            if (imageFile != null) imageUri = FileProvider.getUriForFile(
                requireContext(),
                "com.welvatia.gamora.provider",
                imageFile!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(intent, captureRequestCode)
    }

    /**
     * Uses the directory MIME type for images with ACTION_PICK; the chosen item's URI comes back
     * in data.data under pickImageRequestCode.
     */
    private fun pickImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "vnd.android.cursor.dir/image"
        startActivityForResult(intent, pickImageRequestCode)
    }

    /**
     * Uploads the picture at imageUri while a loading indicator is shown, and the indicator is
     * hidden on both success and failure. It needs a non-null imageUri and a uid in the auth data,
     * since both are force-unwrapped.
     */
    private fun uploadProfileImage() {
        val loading =
            (requireActivity() as InputUserInfoActivity).showLoading()

        Logger.d("ThanosAuthManager :: saveUserData mUserFilePath = " + imageUri!!)

        UserSession.getInstance()
            .doSaveProfileImage(requireContext(),
                imageUri!!,
                UserSession.getInstance().getAuthUserData().uid!!,
                object : FirebaseStorageHelper.UploadListener {
                    override fun onProgress(progress: Int) {
                        Logger.d("progress =" + progress)
                    }

                    // On failure imageUri keeps the local content URI and nothing is passed to the
                    // activity.
                    override fun onFailUploadFile(e: Exception) {
                        Logger.d("onFailUploadFile =" + e.message)
                        (requireActivity() as InputUserInfoActivity).hideLoading(loading)
                    }

                    // The download URL replaces the local URI before saveNickNameToActivity runs,
                    // so the activity receives the uploaded address together with the current
                    // nickname.
                    override fun onSuccessUploadFile(downloadUrl: Uri) {
                        (requireActivity() as InputUserInfoActivity).hideLoading(loading)
                        imageUri = downloadUrl
                        saveNickNameToActivity()
                    }
                })
    }

    /**
     * Queries the auth collection for records whose nickName field equals the current field text.
     * The callbacks update nickNameAvailable and the check button or check-mark icon.
     */
    fun checkNickName() {
        var conditionList: ArrayList<ConditionItem> = ArrayList()
        conditionList.add(ConditionItem("nickName",requireView().findViewById<EditText>(ViewIds.nickName_edit).getText().toString(), ConditionType.EQUAL))
        FirestoreStore.getInstance().getQueryStoreData(null,
            AppConstants.COLLECTION_AUTH, conditionList,
            object : FirestoreStore.ListListener {
                override fun onFailGetData(e: Exception) {
                    nickNameAvailable = true
                    requireView().findViewById<TextView>(ViewIds.btn_check_nickname).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(ViewIds.img_check).setVisibility(View.VISIBLE)
                }

                override fun onSuccessGetData(data: ArrayList<MutableMap<String, Any>>) {
                    nickNameAvailable = false
                    GamoraDialog.showConfirmDialog(
                        mContext,
                        getString(R.string.nickname_already_warning),
                        NickNameDuplicateConfirmListener())
                }
            })
    }
    /**
     * Its OK handler does nothing, so confirming the warning leaves nickNameAvailable false and
     * the field as typed.
     */
    class NickNameDuplicateConfirmListener : PopupDialog.PopupOkListener {
        override fun onPopupOK() {

        }
    }

    /**
     * Handles the result of the request made by showPermissionDialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, as when the request is interrupted, is ignored.
        if (requestCode == permissionRequestCode && grantResults.size > 0) {
            // Only the first entry is checked, which is CAMERA given the order of the request
            // array. A granted camera permission opens the source dialog.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageSourceDialog()
            } else {
                CustomToast.showToastMessage(context, getString(R.string.permission_request_dialog_camera))
            }
        }
    }

    /**
     * Inflates the layout; all view lookups happen later through requireView().
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_input_user_info_type, container, false)
    }

    /**
     * Listeners are attached before loadUserProfile runs, so the preset nickname already passes
     * through the text watcher.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.user_input_camera).setOnClickListener {
            // The camera icon opens the source dialog directly when all permissions are held, and
            // otherwise asks for them first.
            if (hasCameraPermissions()) {
                showImageSourceDialog()
            } else {
                showPermissionDialog()
            }
        }
        // Any edit invalidates an earlier duplicate check and warns once the trimmed text uses the
        // full byte limit.
        requireView().findViewById<EditText>(ViewIds.nickName_edit).addTextChangedListener(
            object : TextWatcher {
                internal var strCur: String = ""
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Editing invalidates the last check, so the user must press the check button
                    // again before next is accepted.
                    nickNameAvailable = false
                    requireView().findViewById<TextView>(ViewIds.btn_check_nickname).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(ViewIds.img_check).setVisibility(View.GONE)
                    val typedText: String = s.toString()
                    // Trims characters at or below space from both ends. st moves right past
                    // leading blanks, then flag switches to moving endSt left. For "  ab " st
                    // stops at 2 and endSt at 3, which gives "ab".
                    var st = 0
                    var endSt = typedText.length - 1
                    var flag = false
                    while (st <= endSt) {
                        val index = if (flag) endSt else st
                        val len: Int = if (typedText[index] <= ' ') {
                            // 공백인 경우
                            1
                        } else {
                            0
                        }
                        if (flag) {
                            if (len == 0) {
                                break
                            }
                            --endSt
                        } else if (len == 0) {
                            flag = true
                        } else {
                            ++st
                        }
                    }
                    // A text that is all blanks ends with st = length and endSt = length - 1, and
                    // an empty text never enters the loop. Both cases give an empty string, not an
                    // exception.
                    val trimmedText: String = typedText.subSequence(st, endSt + 1).toString()
                    // Fires only when the trimmed text is exactly 30 bytes, that is, when the
                    // limit is reached, not when it is exceeded.
                    if (trimmedText.toByteArray(charset("UTF-8")).size == nickNameMaxBytes) {
                        CustomToast.showToastLongMessage(context,getString(R.string.profile_nickname_limit_msg))
                    }
                }
            })



        requireView().findViewById<TextView>(ViewIds.btn_check_nickname).setOnClickListener {
            checkNickName()
        }

        // Next requires first a passed nickname check and then a non-empty field.
        requireView().findViewById<FrameLayout>(ViewIds.next_btn).setOnClickListener {
            if(!nickNameAvailable) {
                CustomToast.showToastMessage(mContext,mContext.getString(R.string.nickname_need_duplicate))
            } else {
                if (requireView().findViewById<EditText>(ViewIds.nickName_edit).getText().toString().length > 0) {

                    // Nickname and picture are stored on the activity before it switches to the
                    // completion page.
                    saveNickNameToActivity()
                    (requireActivity() as InputUserInfoActivity).doNext((requireActivity() as InputUserInfoActivity).USER_INPUT_COMPLETE_PAGE)
                } else {
                    CustomToast.showToastMessage(context, getString(R.string.input_user_name_msg))
                }
            }
        }

        requireView().findViewById<FrameLayout>(ViewIds.prev_btn).setOnClickListener {
            it.requestFocus()
            (requireActivity() as InputUserInfoActivity).doPrev()
        }

        loadUserProfile()
    }

    /**
     * A null avatar does nothing. Each call adds another view to the frame, so repeated calls
     * stack avatars.
     */
    fun showAvatar(avartar: Avatar?) {
        if (avartar != null) {
            requireView().findViewById<FrameLayout>(ViewIds.avartar_img).addView(avartar.makeAvatarLayout(requireContext()))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so a cancelled pick, capture or crop leaves
        // the shown picture and imageUri as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickImageRequestCode) {
                // Image selected from gallery
                if (data != null) {
                    // The picked URI is stored before the output file is created. If
                    // createImageFile returns null, the method returns with imageUri already
                    // pointing at the picked image.
                    imageUri = data.data
                    val outputUri = FileProvider.getUriForFile(requireContext(), "com.welvatia.gamora.provider", TodoHelper.createImageFile(mContext) ?: return)
                    val intent = Intent("com.android.camera.action.CROP")
                    intent.setDataAndType(imageUri, "image/*")
                    val cropApps =
                        requireContext().packageManager.queryIntentActivities(intent, 0x00010000)
                    for (app in cropApps) {
                        val packageName = app.activityInfo.packageName
                        // Every activity that can handle the crop intent gets read access to the
                        // source and write access to EXTRA_OUTPUT, whichever one the user picks.
                        requireContext().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        requireContext().grantUriPermission(
                            packageName,
                            outputUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                    intent.putExtra("aspectX", 1)
                    intent.putExtra("aspectY", 1)
                    intent.putExtra("scale", 1)
                    // Output goes to a new file of this app, so the picked image is left as it is.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                    // A device without a crop screen takes the picture uncropped.
                    try {
                        startActivityForResult(intent, cropRequestCode)
                    } catch (e: ActivityNotFoundException) {
                        // Calls the crop branch directly with the picked URI as its data, so
                        // preview and upload run on the uncropped picture.
                        onActivityResult(cropRequestCode, RESULT_OK, Intent().setData(imageUri))
                    }
                }
            } else if (requestCode == captureRequestCode) {
                // Image captured from camera
                val intent = Intent("com.android.camera.action.CROP")
                // The crop reads and writes the same camera file, so its output replaces the
                // captured image.
                intent.setDataAndType(imageUri, "image/*")
                val array = requireActivity().packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                // Every app that can crop is given read and write access to the camera file, since
                // it must overwrite it.
                for (app in array) {
                    val packageName = app.activityInfo.packageName
                    requireContext().grantUriPermission(
                        packageName,
                        imageUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                intent.putExtra("aspectX", 1)
                intent.putExtra("aspectY", 1)
                intent.putExtra("scale", 1)
                // Because EXTRA_OUTPUT equals the input URI, the crop result overwrites the
                // capture in place.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                try {
                    startActivityForResult(intent, cropRequestCode)
                } catch (e: ActivityNotFoundException) {
                    // Without a crop app, the captured file goes on to preview and upload as it
                    // is.
                    onActivityResult(cropRequestCode, RESULT_OK, Intent().setData(imageUri))
                }
            } else if (requestCode == cropRequestCode) {
                // The crop result must carry a data URI; the fallback calls above provide one
                // through Intent().setData.
                val UserFilePath = data!!.data
                imageUri = UserFilePath
                Logger.d("UserFilePath = " + UserFilePath!!)

                Logger.d("UserFilePath = " + imageUri!!)

                try {
                    // Below API 29 the bitmap comes from MediaStore.Images.Media.getBitmap; from
                    // API 29 on it comes from ImageDecoder. Both are shown as a circle with radius
                    // half the longer side.
                    if (Build.VERSION.SDK_INT < 29) {
                        try {
                            val bitmap =
                                MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, imageUri)
                            val roundedBitmapDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
                                    resources, bitmap
                                )
                            roundedBitmapDrawable.setCornerRadius(
                                Math.max(
                                    bitmap.width,
                                    bitmap.height
                                ) / 2.toFloat()
                            )
                            roundedBitmapDrawable.setAntiAlias(true)
                            requireView().findViewById<ImageView>(ViewIds.user_thumb)
                                .setImageDrawable(roundedBitmapDrawable)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } else {
                        // Android API 29 and higher
                        if (imageUri != null) {
                            val source = ImageDecoder.createSource(
                                requireActivity().contentResolver,
                                imageUri!!
                            )
                            val bitmap: Bitmap
                            try {
                                bitmap = ImageDecoder.decodeBitmap(source)
                                val roundedBitmapDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
                                        resources, bitmap
                                    )
                                roundedBitmapDrawable.setCornerRadius(
                                    Math.max(
                                        bitmap.width,
                                        bitmap.height
                                    ) / 2.toFloat()
                                )
                                roundedBitmapDrawable.setAntiAlias(true)
                                requireView().findViewById<ImageView>(ViewIds.user_thumb)
                                    .setImageDrawable(roundedBitmapDrawable)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The upload starts even when the preview decode threw and was logged, because
                    // those IOExceptions are caught inside.
                    uploadProfileImage()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Keeps the attached context in mContext for the dialogs, the toasts and createImageFile.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
}
