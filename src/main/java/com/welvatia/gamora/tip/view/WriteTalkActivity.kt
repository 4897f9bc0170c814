/*
 * Edits a post: the user picks a type (tip, talk or etc), writes text and may attach one photo.
 * onCreate wires the views, then observes the view model. Its loading flag shows or hides a
 * dialog, loaded post data fills the type and text, and completion finishes with RESULT_OK. The
 * post id from the intent starts the load. Adding a photo goes from a permission check to a picker
 * dialog, then to the gallery or camera, then to a crop screen, and ends by decoding a preview.
 * The uris imageUri and cropUri carry state between these result callbacks. On submit, a non-null
 * imageUri makes the view model upload the photo before saving.
 */
package com.welvatia.gamora.tip.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.account.UserSession
import app.binding.ActivityWriteTalkBinding
import app.dialog2.InfoDialog
import app.dialog2.ListDialogFragment
import app.dialog2.LoadingDialog
import app.talk.RecordViewModelFactory
import app.talk2.DetailItemType
import app.talk2.TalkData
import app.todo2.AppConstants
import app.todo2.TodoHelper
import app.todo2.UpdateCheckActivity
import todo.ViewIds
import com.welvatia.gamora.R
import talk.viewmodel.WriteTalkViewModel
import log.Logger
import java.io.File
import java.io.IOException

class WriteTalkActivity : UpdateCheckActivity() {
    lateinit var  mBinding: ActivityWriteTalkBinding
    /**
     * Set only by the crop branch of onActivityResult and cleared by the remove button. Its
     * nullness decides which save call submit makes.
     */
    private var imageUri: Uri? = null
    private var imageFile: File? = null
    /**
     * The file the camera writes to and the crop writes its output to. It is shared by
     * launchCamera and the capture and crop branches.
     */
    private var cropUri: Uri? = null
    /**
     * These request codes route results in onActivityResult and onPermissionGranted, so each must
     * differ from the others.
     */
    private val REQUEST_CAMERA_PERMISSION = 2002
    private val REQUEST_PICK_IMAGE = 71
    private val REQUEST_CROP_IMAGE = 72
    private val REQUEST_CAPTURE_IMAGE = 73
    /**
     * Defaults to TIP, which matches the tip layout being marked selected in onCreate.
     */
    private var talkType = DetailItemType.TIP
    var mLoadingDialog : LoadingDialog? = null
    private fun handleCloseClick(view: View){
        finish()
    }

    private fun handleEtcTypeClick(view: View){
        selectTalkType(DetailItemType.ETC)
    }
    private fun handleTalkTypeClick(view: View){
        selectTalkType(DetailItemType.TALK)
    }
    private fun handleTipTypeClick(view: View){
        selectTalkType(DetailItemType.TIP)
    }
    private fun handleWarningClick(view: View){
        val dlg = InfoDialog(this, null)
        dlg.show()
        dlg.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_write_talk)
        mBinding.userData = UserSession.getInstance().authUserData

        val viewModelFactory = RecordViewModelFactory()
        val viewModel: WriteTalkViewModel = ViewModelProviders
            .of(this, viewModelFactory).get(WriteTalkViewModel::class.java)
        mBinding.btnBack.setOnClickListener(::handleCloseClick)
        findViewById<LinearLayout>(ViewIds.check_layout_tip).isSelected = true
        val avatarView = findViewById<FrameLayout>(ViewIds.layout_avatar)
        // An avatar view is added only when the user has an avatar and makeAvatarLayout returns a
        // view.
        UserSession.getInstance().authUserData
            .avatar?.makeAvatarLayout(this)?.let { avatarView.addView(it) }
        findViewById<LinearLayout>(ViewIds.check_layout_tip).setOnClickListener(::handleTipTypeClick)
        findViewById<LinearLayout>(ViewIds.check_layout_talk).setOnClickListener(::handleTalkTypeClick)
        findViewById<LinearLayout>(ViewIds.check_layout_etc).setOnClickListener(::handleEtcTypeClick)
        findViewById<TextView>(ViewIds.btn_input_photo).setOnClickListener(::handlePhotoInputClick)
        findViewById<TextView>(ViewIds.btn_remove_photo).setOnClickListener(::handleRemovePhotoClick)
        // A lambda is used because submitting needs the local viewModel.
        findViewById<TextView>(ViewIds.btn_submit).setOnClickListener{ handleSubmitClick(viewModel,it) }
        mBinding.btnWarning.setOnClickListener(::handleWarningClick)
        viewModel.isLoading.observe(this, Observer<Boolean>(::handleLoadingChanged))
        viewModel.talkData.observe(this,Observer(::handleTalkDataChanged))
        viewModel.isComplete.observe(this,Observer(::handleCompleteChanged))
        // Passes -1 when the intent carries no talk id.
        viewModel.getTalkData(intent.getLongExtra(AppConstants.INTENT_KEY_TALK_ID,-1))

    }
    /**
     * The value is not checked, so any emission sets RESULT_OK and closes the screen.
     */
    private fun handleCompleteChanged(complete:Boolean){
        setResult(Activity.RESULT_OK)
        finish()
    }
    private fun handleLoadingChanged(isLoading : Boolean){
        if(isLoading){
            // Each true stores a new dialog in place of the earlier reference. False hides
            // whichever dialog is held now.
            mLoadingDialog = showLoading()
        } else {
            hideLoading(mLoadingDialog)
        }
    }
    private fun handleTalkDataChanged(data : TalkData){
        // Restores the loaded post's type and text into the form.
        selectTalkType(data.talkType)
        mBinding.editContent.setText(data.content)
    }
    /**
     * Stores the type, then clears all three choices before marking one. A type outside TIP, TALK
     * and ETC is stored but leaves every choice cleared.
     */
    fun selectTalkType(type : DetailItemType){
        talkType = type
        findViewById<LinearLayout>(ViewIds.check_layout_tip).isSelected = false
        findViewById<LinearLayout>(ViewIds.check_layout_talk).isSelected = false
        findViewById<LinearLayout>(ViewIds.check_layout_etc).isSelected = false
        findViewById<ImageView>(ViewIds.img_check_tip).visibility = View.INVISIBLE
        findViewById<ImageView>(ViewIds.img_check_talk).visibility = View.INVISIBLE
        findViewById<ImageView>(ViewIds.img_check_etc).visibility = View.INVISIBLE

        when(type){
            DetailItemType.TIP -> {
                findViewById<LinearLayout>(ViewIds.check_layout_tip).isSelected = true
                findViewById<ImageView>(ViewIds.img_check_tip).visibility = View.VISIBLE
            }
            DetailItemType.TALK -> {
                findViewById<LinearLayout>(ViewIds.check_layout_talk).isSelected = true
                findViewById<ImageView>(ViewIds.img_check_talk).visibility = View.VISIBLE
            }
            DetailItemType.ETC -> {
                findViewById<LinearLayout>(ViewIds.check_layout_etc).isSelected = true
                findViewById<ImageView>(ViewIds.img_check_etc).visibility = View.VISIBLE
            }
            else -> {}
        }
    }
    // ------------------------------------------------------------------------------------------
    // 사진 등록 관련 코드
    // ------------------------------------------------------------------------------------------
    private fun handlePhotoInputClick(view: View){
        // When the check returns false, the picker is shown later by onPermissionGranted with this
        // same request code.
        if(checkCameraPermission(REQUEST_CAMERA_PERMISSION)){
            showImagePickerDialog()
        }
    }
    private fun handleRemovePhotoClick(view: View){
        // Clearing the uri makes submit save without a photo. cropUri is left as it is.
        imageUri = null
        findViewById<ImageView>(ViewIds.img_input_img).setImageDrawable(null)
        findViewById<FrameLayout>(ViewIds.layout_input_img).visibility = View.GONE
        findViewById<TextView>(ViewIds.btn_input_photo).visibility = View.VISIBLE
    }
    private fun handleSubmitClick(viewModel:WriteTalkViewModel, view : View){
        // Empty text returns quietly, with no save and no message.
        if(findViewById<EditText>(ViewIds.edit_content).getText().length  == 0){
            return
        }
        // Without a photo the save gets null. Otherwise the view model uploads imageUri first.
        if(imageUri == null) {
            viewModel.doSave(this, talkType,
                findViewById<EditText>(ViewIds.edit_content).getText().toString(), null)
        }else{
            viewModel.uploadPhotoAndSave(this,talkType,
                findViewById<EditText>(ViewIds.edit_content).getText().toString(),imageUri!!)
        }
    }

    private fun showImagePickerDialog(){
        val dlg = ListDialogFragment()
        // The labels and the dialog's data come from the same array. ImageOptionListener can then
        // match the tapped text: entry 0 opens the gallery and entry 1 the camera.
        val dataLabels = resources.getStringArray(R.array.setting_profile_image_noimage)
        val initData = Bundle()
        initData.putStringArray("DATA",
            resources.getStringArray(R.array.setting_profile_image_noimage))
        dlg.arguments = initData
        dlg.setOnListDialogClickListener(ImageOptionListener(dataLabels,this))
        dlg.show(supportFragmentManager, "ListDialog")
    }

    internal fun launchCamera(){
        val cIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            // If creating the file throws, the exception is only printed and cropUri keeps its
            // earlier value.
            imageFile = TodoHelper.createImageFile(this)
            imageFile?.run{
                cropUri = FileProvider.getUriForFile(
                    this@WriteTalkActivity,
                    "com.welvatia.gamora.provider",
                    this
                )
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        // With EXTRA_OUTPUT the camera writes the full image to cropUri. The capture branch below
        // relies on cropUri, not on the returned data.
        cIntent.putExtra(MediaStore.EXTRA_OUTPUT,cropUri)
        // The result arrives in the REQUEST_CAPTURE_IMAGE branch of onActivityResult.
        startActivityForResult(cIntent,REQUEST_CAPTURE_IMAGE)
    }

    internal fun launchGallery(){
        // The result arrives in the REQUEST_PICK_IMAGE branch of onActivityResult.
        var intent = Intent(Intent.ACTION_PICK)
        intent.setType(MediaStore.Images.Media.CONTENT_TYPE)
        startActivityForResult(intent,REQUEST_PICK_IMAGE)
    }

    /**
     * Creates a new image file and returns a FileProvider uri for it. Returns null when creation
     * throws or yields no file.
     */
    private fun createCropUri(): Uri? {
        return try {
            TodoHelper.createImageFile(this)?.let {
                FileProvider.getUriForFile(this, "com.welvatia.gamora.provider", it)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            null
        }
    }
    /**
     * Matches the tapped label by text against the first two options. Any other label does
     * nothing.
     */
    class ImageOptionListener(private val options:Array<String>, private val activity : WriteTalkActivity):
        ListDialogFragment.OnItemClickListener{
        override fun onClick(text: String) {
            if(options[0] == text){
                activity.launchGallery()
            }
            else if(options[1] == text){
                activity.launchCamera()
            }
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Other request codes are ignored here.
        if(requestCode == REQUEST_CAMERA_PERMISSION){
            showImagePickerDialog()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This branch runs only when data is present. Its resultCode is not checked.
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (data != null) {
                val pickedUri = data.data
                // If no crop file can be made, the picked image is dropped and nothing changes.
                cropUri = createCropUri() ?: return
                // Crop is an implicit intent, so every activity that can handle it gets read and
                // write access to the picked image and to cropUri.
                val cropIntent = Intent("com.android.camera.action.CROP")
                cropIntent.setDataAndType(pickedUri, "image/*")
                val camList =
                    packageManager.queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY)
                for (res in camList) {
                    grantUriPermission(
                        res.activityInfo.packageName, pickedUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    grantUriPermission(
                        res.activityInfo.packageName, cropUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
                // aspectX and aspectY of 1 request a square crop. EXTRA_OUTPUT asks for the result
                // to be written to cropUri.
                cropIntent.putExtra("aspectX", 1)
                cropIntent.putExtra("aspectY", 1)
                cropIntent.putExtra("scale", 1)
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT,cropUri)

                // A device without a crop screen takes the picture uncropped.
                try {
                    startActivityForResult(cropIntent, REQUEST_CROP_IMAGE)
                } catch (e: ActivityNotFoundException) {
                    // Calls this method again with the crop code. The crop branch then takes
                    // pickedUri from the data as the photo.
                    onActivityResult(REQUEST_CROP_IMAGE, Activity.RESULT_OK, Intent().setData(pickedUri))
                }
            }
        }
        else if(requestCode == REQUEST_CAPTURE_IMAGE){
            // A cancelled capture returns here, and the file made in launchCamera stays behind
            // cropUri.
            if (resultCode != Activity.RESULT_OK) return
            val cropIntent = Intent("com.android.camera.action.CROP")
            // The crop reads the captured image from cropUri and writes its result back to the
            // same uri.
            cropIntent.setDataAndType(cropUri, "image/*")
            val camList = packageManager.queryIntentActivities(cropIntent,PackageManager.MATCH_DEFAULT_ONLY)
            for(res in camList){
                grantUriPermission(res.activityInfo.packageName,cropUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            cropIntent.putExtra("aspectX",1)
            cropIntent.putExtra("aspectY",1)
            cropIntent.putExtra("scale",1)
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT,cropUri)
            try {
                startActivityForResult(cropIntent,REQUEST_CROP_IMAGE)
            } catch (e: ActivityNotFoundException) {
                // Without a crop screen, the full captured image at cropUri becomes the photo.
                onActivityResult(REQUEST_CROP_IMAGE, Activity.RESULT_OK, Intent().setData(cropUri))
            }
        }
        else if (requestCode == REQUEST_CROP_IMAGE) {
            // Logs the earlier uri before it is replaced.
            Logger.d("UserFilePath = " + imageUri)
            // A cancelled crop leaves the earlier photo and preview as they were. Otherwise the uri
            // is replaced by the crop result, or by cropUri when the crop returns no data.
            if (resultCode != Activity.RESULT_OK) return
            imageUri = data?.data ?: cropUri

            imageUri?.run{
                Logger.d("UserFilePath = " + this)
                try {
                    val bitmap : Bitmap
                    // ImageDecoder is used from API 29 (Q) on, and MediaStore's getBitmap on older
                    // versions.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        val source = ImageDecoder.createSource(contentResolver, this)
                        bitmap = ImageDecoder.decodeBitmap(source)
                    }else{
                        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, this)
                    }
                    // The preview replaces the add button only after decoding succeeds. On
                    // IOException the trace is printed and the views stay as they were, while
                    // imageUri already holds the new uri.
                    findViewById<TextView>(ViewIds.btn_input_photo).visibility = View.GONE
                    findViewById<FrameLayout>(ViewIds.layout_input_img).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.img_input_img).setImageBitmap(bitmap)
                } catch (e: IOException) {
                    e.printStackTrace();
                }
            }
        }
    }
}
