/*
 * Runs the screen where a user writes a new product review or edits an existing one, and sends the
 * result to WriteReviewViewModel. The form keeps its state in activity fields: category, three
 * single-choice ratings, and a list of photo rows that mirrors the children of layoutPhoto. A
 * photo comes from the gallery or the camera, goes through a crop request, and the crop result
 * adds a ReviewImageLayout row. The review-ID extra decides the mode: -1 means a new review, and
 * any other value loads that review and fills the form. Observed LiveData drives the loading
 * dialog, the filling of the form and the close on completion.
 */
package com.welvatia.gamora.tip.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.account.UserSession
import app.binding.WriteReviewBinding
import app.dialog2.CustomToast
import app.dialog2.InfoDialog
import app.dialog2.ListDialogFragment
import app.dialog2.LoadingDialog
import app.talk.PlainViewModelFactory
import app.talk2.PriceType
import app.talk2.ProductCategory
import app.talk2.QualityType
import app.talk2.ReBuyType
import app.talk2.ReviewData
import app.tip.OnRemoveListener
import app.tip.ReviewImageLayout
import app.todo2.AppConstants
import app.todo2.TodoHelper
import app.todo2.UpdateCheckActivity
import com.welvatia.gamora.R
import talk.viewmodel.WriteReviewViewModel
import log.Logger
import java.io.File
import java.util.Calendar

/**
 * Form values stay in fields here and reach the view model only on submit, either as a fresh
 * ReviewData or by overwriting the one the view model has loaded.
 */
class WriteReviewActivity : UpdateCheckActivity() {
    /**
     * Passed to checkCameraPermission and matched again in onPermissionGranted, so the
     * photo-source dialog opens whether access was already held or was granted later.
     */
    private val cameraPermissionRequestCode = 2002
    lateinit var mBinding: WriteReviewBinding

    /**
     * These three request codes must stay distinct, because onActivityResult tells the gallery,
     * crop and camera results apart only by these values.
     */
    private val pickImageRequestCode = 71
    private val cropRequestCode = 72
    private val cameraRequestCode = 73

    /**
     * Holds the dialog returned by showLoading, so that a later false from isLoading hides that
     * same instance.
     */
    var mLoadingDialog: LoadingDialog? = null
    /**
     * Photo rows in display order. Every add and remove changes both this list and layoutPhoto, so
     * the two stay in step. Submit refuses an empty list and hands this list over as
     * mArrImageLayout.
     */
    private var photoItems: ArrayList<ReviewImageLayout> = ArrayList()

    /**
     * Shared by the whole capture chain. launchCamera sets it to the new file's content URI, the
     * gallery result overwrites it with the picked URI, and the crop result replaces it with the
     * returned URI. The camera branch reads it, so it must already be set when the camera result
     * arrives.
     */
    private var photoUri: Uri? = null
    private var photoFile: File? = null

    /**
     * Null until the user picks from the popup or a loaded review sets it. Submit returns early
     * while it is null, which is why the later non-null assertions on it are only reached with a
     * value.
     */
    private var selectedCategory: ProductCategory? = null

    /**
     * These defaults match the rows marked selected in onCreate, so a form submitted without
     * touching the ratings sends LOW, GOOD and ALWAYS.
     */
    private var priceType: PriceType = PriceType.LOW
    private var qualityType: QualityType = QualityType.GOOD
    private var reBuyType: ReBuyType = ReBuyType.ALWAYS


    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCategoryClick(view: View) {
        showCategoryPopup()
    }

    private fun onPriceLowClick(view: View) {
        selectPriceType(PriceType.LOW)
    }

    private fun onPriceEnoughClick(view: View) {
        selectPriceType(PriceType.ENOUGH)
    }

    private fun onPriceHighClick(view: View) {
        selectPriceType(PriceType.HIGH)
    }

    private fun onPriceHighEnoughClick(view: View) {
        selectPriceType(PriceType.HIGH_ENOUGH)
    }

    private fun onQualityGoodClick(view: View) {
        selectQualityType(QualityType.GOOD)
    }

    private fun onQualityUsefulClick(view: View) {
        selectQualityType(QualityType.USEFUL)
    }

    private fun onQualityNotGoodClick(view: View) {
        selectQualityType(QualityType.NOT_GOOD)
    }

    private fun onQualityNotLongClick(view: View) {
        selectQualityType(QualityType.NOT_LONG)
    }

    private fun onReBuyAlwaysClick(view: View) {
        selectReBuyType(ReBuyType.ALWAYS)
    }

    private fun onReBuyOkClick(view: View) {
        selectReBuyType(ReBuyType.OK)
    }

    private fun onReBuyNoClick(view: View) {
        selectReBuyType(ReBuyType.NO)
    }

    /**
     * When checkCameraPermission returns false nothing more happens here; the dialog then opens
     * from onPermissionGranted once the matching request code comes back.
     */
    private fun onAddPhotoClick(view: View) {
        if (checkCameraPermission(cameraPermissionRequestCode)) {
            showPhotoSourceDialog()
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == cameraPermissionRequestCode) {
            showPhotoSourceDialog()
        }
    }

    /**
     * The same string array is read twice: once as the dialog rows under the "DATA" key, and once
     * handed to PhotoSourceListener, which compares the clicked text with entries 0 and 1. The
     * order of that array decides which row opens the gallery and which opens the camera.
     */
    private fun showPhotoSourceDialog() {
        val photoSettingItems = resources.getStringArray(R.array.setting_profile_image_noimage)

        val diag = ListDialogFragment()
        val bundle = Bundle()
        val items = resources.getStringArray(R.array.setting_profile_image_noimage)
        bundle.putStringArray("DATA", items)
        diag.arguments = bundle
        diag.setOnListDialogClickListener(PhotoSourceListener(photoSettingItems, this))
        diag.show(supportFragmentManager, "ListDialog")
    }

    internal fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        try {
            photoFile = TodoHelper.createImageFile(this)
            if (photoFile != null) {
                photoUri = FileProvider.getUriForFile(
                    this,
                    "com.welvatia.gamora.provider",
                    photoFile!!
                )
            }
        } catch (excption: Exception) {
            excption.printStackTrace()
        }

        // With EXTRA_OUTPUT the camera writes the full image to photoUri, which is why the camera
        // branch of onActivityResult reads photoUri rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, cameraRequestCode)
    }

    internal fun launchGallery() {
        // The chosen item's URI comes back as data.data in the pickImageRequestCode branch.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "vnd.android.cursor.dir/image"
        startActivityForResult(intent, pickImageRequestCode)
    }

    /**
     * Works as a three-stage chain: a gallery or camera result starts a crop request, and the crop
     * result adds a photo row. No branch reads resultCode. The gallery branch goes on only when
     * data is non-null, and the crop branch only when its intent carries a URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == pickImageRequestCode) {
            if (data != null) {
                // The picked URI is kept in the shared field because both the crop intent and the
                // no-crop fallback below read it.
                photoUri = data.data

                // Crop output goes to a new file of this app through EXTRA_OUTPUT, so the picked
                // picture is left as it is.
                val outputUri = FileProvider.getUriForFile(this, "com.welvatia.gamora.provider", TodoHelper.createImageFile(this) ?: return)
                // If createImageFile returned null, the elvis return just above ends handling, so
                // no crop is requested and no photo is added. Crop is asked for through a plain
                // action string, so the handler list below can be empty, and then the loop grants
                // nothing.
                val cropIntent = Intent("com.android.camera.action.CROP")
                cropIntent.setDataAndType(photoUri, "image/*")
                val resInfoList: List<ResolveInfo> =
                    packageManager.queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY)
                // Every activity that can handle the crop intent may read the picked URI and write
                // the output, because any of them may be the one that opens it.
                for (resolveInfo in resInfoList) {
                    val packageName: String = resolveInfo.activityInfo.packageName
                    grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                cropIntent.putExtra("scale", 1)
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                // A device without a crop screen takes the picture uncropped.
                try {
                    this.startActivityForResult(cropIntent, cropRequestCode)
                } catch (e: ActivityNotFoundException) {
                    // Calls this method directly with the crop request code and a fresh intent
                    // holding the picked URI, so the crop branch adds the uncropped picture
                    // exactly as if a crop had returned it.
                    onActivityResult(cropRequestCode, RESULT_OK, Intent().setData(photoUri))
                }
            }
        } else if(requestCode == cameraRequestCode) {

            // The camera result uses photoUri as both crop source and crop output, so a crop
            // overwrites the captured file in place. Each handler therefore gets read and write
            // access on that one URI. The returned data is not read here.
            val cropIntent = Intent("com.android.camera.action.CROP")
            cropIntent.setDataAndType(photoUri, "image/*")
            val resInfoList: List<ResolveInfo> =
                packageManager.queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName: String = resolveInfo.activityInfo.packageName
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            cropIntent.putExtra("scale", 1)
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            try {
                this.startActivityForResult(cropIntent, cropRequestCode)
            } catch (e: ActivityNotFoundException) {
                // Same fallback as the gallery branch: without a crop handler, the captured file's
                // URI is passed straight to the crop branch.
                onActivityResult(cropRequestCode, RESULT_OK, Intent().setData(photoUri))
            }


        } else if(requestCode == cropRequestCode) {
            // Logs the URI as it stood before the crop result replaces it; the log inside let
            // shows the replacement.
            Logger.d("UserFilePath = $photoUri")

            // When the crop result has no data, photoUri becomes null and no row is added.
            photoUri = data?.data
            photoUri?.let {
                Logger.d("UserFilePath = $it")
                // The removal keeps photoItems and layoutPhoto in step. A newly added photo has no
                // stored document, so unlike the rows built in populateReview, nothing is sent to
                // the view model.
                val onRemoveListener = object: OnRemoveListener {
                    override fun onRemove(layout: LinearLayout) {
                        photoItems.remove(layout)
                        mBinding.layoutPhoto.removeView(layout)
                    }
                }
                // The row is built from the URI, and the same object later goes to the view model
                // inside photoItems.
                val layout = ReviewImageLayout(this, it, onRemoveListener)
                photoItems.add(layout)
                mBinding.layoutPhoto.addView(layout)
            }
        }
    }


    /**
     * Checks run in a fixed order: category, name, detail, photos, good points, unsatisfied
     * points, then policy. The first failure shows its toast and returns, so each tap shows one
     * message. For example, an empty name together with no photos shows only the name message.
     */
    private fun onSubmitClick(vm: WriteReviewViewModel, reviewId: Long, view: View) {
        if (selectedCategory == null) {
            val message = getString(R.string.review_write_empty_category)
            CustomToast.showToastMessage(this, message)
            return
        }

        if (mBinding.editProductName.text.isEmpty()) {
            val message = getString(R.string.review_write_product_name_hint)
            CustomToast.showToastMessage(this, message)
            return
        }

        if (mBinding.editProductDetail.text.isEmpty()) {
            val message = getString(R.string.review_write_empty_product_introduce)
            CustomToast.showToastMessage(this, message)
            return
        }

        if (photoItems.size == 0) {
            val message = getString(R.string.review_write_empty_photo)
            CustomToast.showToastMessage(this, message)
            return
        }

        if (mBinding.editProductGood.text.isEmpty()) {
            val message = getString(R.string.review_write_evaluate_together_good)
            CustomToast.showToastMessage(this, message)
            return
        }

        if (mBinding.editProductUnsatified.text.isEmpty()) {
            val message = getString(R.string.review_write_evaluate_together_unsatified)
            CustomToast.showToastMessage(this, message)
            return
        }

        // Policy agreement is only required when writing a new review
        if (reviewId == -1L && !mBinding.btnReviewPolicyAgree.isSelected) {
            val message = getString(R.string.review_write_not_agree)
            CustomToast.showToastMessage(this, message)
            return
        }

        // A ReviewData is present in the view model only after getReviewData has loaded one in
        // edit mode. In that case its fields are overwritten in place and modifyPhotoAndSave runs;
        // otherwise a new object is built and uploadPhotoAndSave runs.
        if (vm.reviewData.value != null) {
            vm.reviewData.value?.let {
                with (it) {
                    productName = mBinding.editProductName.text.toString()
                    introduce = mBinding.editProductDetail.text.toString()
                    mArrImageLayout = photoItems
                    // Cannot be null here, because the first check in this method returns while
                    // selectedCategory is null.
                    reviewCategory = selectedCategory!!

                    reviewPriceType = priceType
                    reviewQualityType = qualityType
                    reviewReBuyType = reBuyType

                    reviewGood = mBinding.editProductGood.text.toString()

                    reviewUnsatified = mBinding.editProductUnsatified.text.toString()

                    // Inside with, this refers to the ReviewData, so the activity has to be named
                    // through its label.
                    vm.modifyPhotoAndSave(this@WriteReviewActivity)
                }
            }
        } else {
            // The constructor takes the category, reviewId, the current time in milliseconds and
            // the signed-in user's uid, which the assertion requires to be non-null. The category
            // is set here, so apply does not set it again.
            val reviewData = ReviewData(
                selectedCategory!!,
                reviewId,
                Calendar.getInstance().timeInMillis,
                UserSession.getInstance().authUserData.uid!!
            ).apply {
                productName = mBinding.editProductName.text.toString()
                introduce = mBinding.editProductDetail.text.toString()
                mArrImageLayout = photoItems

                reviewPriceType = priceType
                reviewQualityType = qualityType
                reviewReBuyType = reBuyType

                reviewGood = mBinding.editProductGood.text.toString()
                reviewUnsatified = mBinding.editProductUnsatified.text.toString()
            }

            vm.uploadPhotoAndSave(this@WriteReviewActivity, reviewData)
        }
    }

    /**
     * Selection is the agreement flag: onSubmitClick reads isSelected on this same button.
     */
    private fun onPolicyAgreeClick(view: View) {
        view.isSelected = !view.isSelected
    }

    private fun onPolicyDetailClick(view: View) {
        val dialog = InfoDialog(this, getString(R.string.review_write_policy_detail))
        dialog.show()
        // The window background is made transparent so that only InfoDialog's own layout is
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Each true replaces mLoadingDialog with a new dialog, and each false hides the most recent
     * one.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            mLoadingDialog = showLoading()
        } else {
            hideLoading(mLoadingDialog)
        }
    }

    /**
     * Any value emitted by isComplete, including false or null, sets RESULT_OK and closes the
     * screen.
     */
    private fun onSubmitComplete(success: Boolean?) {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The order matters: the binding must exist before listeners are attached, and the observers
     * are registered before getReviewData, so loaded data reaches populateReview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_write_review)

        mBinding.userData = UserSession.getInstance().authUserData

        val viewModelFactory = PlainViewModelFactory()
        val vm = ViewModelProviders.of(this, viewModelFactory)
            .get(WriteReviewViewModel::class.java)

        // -1 marks a new review. The same value is checked below to enter edit mode, and in
        // onSubmitClick to require policy agreement.
        val reviewId = intent.getLongExtra(AppConstants.INTENT_KEY_REVIEW_ID, -1)

        with (mBinding) {
            btnBack.setOnClickListener(this@WriteReviewActivity::onBackClick)

            // These preselected rows match the default values of priceType, qualityType and
            // reBuyType.
            checkLayoutPriceLow.isSelected = true
            checkLayoutQualityGood.isSelected = true
            checkLayoutReBuyAlways.isSelected = true

            checkLayoutPriceLow.setOnClickListener(this@WriteReviewActivity::onPriceLowClick)
            checkLayoutPriceEnough.setOnClickListener(this@WriteReviewActivity::onPriceEnoughClick)
            checkLayoutPriceHigh.setOnClickListener(this@WriteReviewActivity::onPriceHighClick)
            checkLayoutPriceHighEnough.setOnClickListener(this@WriteReviewActivity::onPriceHighEnoughClick)

            checkLayoutQualityGood.setOnClickListener(this@WriteReviewActivity::onQualityGoodClick)
            checkLayoutQualityUseful.setOnClickListener(this@WriteReviewActivity::onQualityUsefulClick)
            checkLayoutQualityNotGood.setOnClickListener(this@WriteReviewActivity::onQualityNotGoodClick)
            checkLayoutQualityNotUseTooLong.setOnClickListener(this@WriteReviewActivity::onQualityNotLongClick)

            checkLayoutReBuyAlways.setOnClickListener(this@WriteReviewActivity::onReBuyAlwaysClick)
            checkLayoutReBuyOk.setOnClickListener(this@WriteReviewActivity::onReBuyOkClick)
            checkLayoutReBuyNo.setOnClickListener(this@WriteReviewActivity::onReBuyNoClick)

            btnChoiceCateogry.setOnClickListener(this@WriteReviewActivity::onCategoryClick)
            btnAddPhoto.setOnClickListener(this@WriteReviewActivity::onAddPhotoClick)
            // A lambda is used instead of a method reference because onSubmitClick needs vm and
            // reviewId from this scope.
            btnSubmit.setOnClickListener { v ->
                onSubmitClick(vm, reviewId, v)
            }

            btnReviewPolicyAgree.setOnClickListener(this@WriteReviewActivity::onPolicyAgreeClick)
            btnReviewPolicyDetail.setOnClickListener(this@WriteReviewActivity::onPolicyDetailClick)
        }

        vm.isLoading.observe(this) {
            onLoadingChanged(it)
        }

        // Every emission fills the form again through populateReview, which appends photo rows
        // rather than replacing them.
        vm.reviewData.observe(this) {
            populateReview(vm, reviewId, it)
        }

        vm.isComplete.observe(this) {
            onSubmitComplete(it)
        }

        // Editing an existing review: load it and hide the policy agreement
        if (reviewId != -1L) {
            vm.getReviewData(reviewId)
            mBinding.layoutPolicyAgree.visibility = View.GONE
            mBinding.btnSubmit.text = getString(R.string.modify_save_btn)
        }
    }

    private fun populateReview(vm: WriteReviewViewModel, reviewId: Long, review: ReviewData) {
        selectedCategory = review.reviewCategory

        mBinding.btnChoiceCateogry.run {
            setCompoundDrawables(null, null, null, null)
            setTextColor(ContextCompat.getColor(this@WriteReviewActivity, R.color.OnBackground))
            text = TodoHelper.getString(this@WriteReviewActivity, review.reviewCategory.name)
        }

        mBinding.editProductName.setText(review.productName)
        mBinding.editProductDetail.setText(review.introduce)

        // When arrImgUrl is null, no rows are added. Each row's listener captures the list and its
        // index i, removes the row locally, and asks the view model to remove that photo's
        // document by imgID at tap time, not at submit.
        review.arrImgUrl?.let {
            for (i in it.indices) {
                val imgData = it[i]
                val onRemoveListener = object: OnRemoveListener {
                    override fun onRemove(layout: LinearLayout) {
                        photoItems.remove(layout)
                        mBinding.layoutPhoto.removeView(layout)

                        val removeTarget = it[i]
                        vm.removePhotoDocument(reviewId, removeTarget.imgID)
                    }
                }
                val layout = ReviewImageLayout(this, imgData, onRemoveListener)
                mBinding.layoutPhoto.addView(layout)
                photoItems.add(layout)
            }
        }

        // These calls update both the fields used at submit and the check marks, so the loaded
        // choices show as selected.
        selectPriceType(review.reviewPriceType)
        selectReBuyType(review.reviewReBuyType)
        selectQualityType(review.reviewQualityType)

        mBinding.editProductGood.setText(review.reviewGood)
        mBinding.editProductUnsatified.setText(review.reviewUnsatified)
    }

    /**
     * Clears all four price rows and check images, then marks only the one matching type. For
     * example, HIGH leaves just checkLayoutPriceHigh selected and imgCheckPriceHigh visible.
     * INVISIBLE rather than GONE keeps each image's space in the layout.
     */
    fun selectPriceType(type: PriceType) {
        priceType = type

        mBinding.run {
            checkLayoutPriceLow.isSelected = false
            checkLayoutPriceEnough.isSelected = false
            checkLayoutPriceHigh.isSelected = false
            checkLayoutPriceHighEnough.isSelected = false

            imgCheckPriceLow.visibility = View.INVISIBLE
            imgCheckPriceEnough.visibility = View.INVISIBLE
            imgCheckPriceHigh.visibility = View.INVISIBLE
            imgCheckPriceHighEnough.visibility = View.INVISIBLE
        }

        when (type) {
            PriceType.LOW -> {
                mBinding.run {
                    checkLayoutPriceLow.isSelected = true
                    imgCheckPriceLow.visibility = View.VISIBLE
                }
            }

            PriceType.ENOUGH -> {
                mBinding.run {
                    checkLayoutPriceEnough.isSelected = true
                    imgCheckPriceEnough.visibility = View.VISIBLE
                }
            }

            PriceType.HIGH -> {
                mBinding.run {
                    checkLayoutPriceHigh.isSelected = true
                    imgCheckPriceHigh.visibility = View.VISIBLE
                }
            }

            PriceType.HIGH_ENOUGH -> {
                mBinding.run {
                    checkLayoutPriceHighEnough.isSelected = true
                    imgCheckPriceHighEnough.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Follows the same clear-then-mark pattern as selectPriceType. NOT_LONG maps to the views
     * named NotUseTooLong.
     */
    fun selectQualityType(type: QualityType) {
        qualityType = type

        mBinding.run {

            checkLayoutQualityGood.isSelected = false
            checkLayoutQualityUseful.isSelected = false
            checkLayoutQualityNotGood.isSelected = false
            checkLayoutQualityNotUseTooLong.isSelected = false

            imgCheckQualityGood.visibility = View.INVISIBLE
            imgCheckQualityUseful.visibility = View.INVISIBLE
            imgCheckQualityNotGood.visibility = View.INVISIBLE
            imgCheckQualityNotUseTooLong.visibility = View.INVISIBLE
        }

        when (type) {
            QualityType.GOOD -> {
                mBinding.run {
                    checkLayoutQualityGood.isSelected = true
                    imgCheckQualityGood.visibility = View.VISIBLE
                }
            }

            QualityType.USEFUL -> {
                mBinding.run {
                    checkLayoutQualityUseful.isSelected = true
                    imgCheckQualityUseful.visibility = View.VISIBLE
                }
            }

            QualityType.NOT_GOOD -> {
                mBinding.run {
                    checkLayoutQualityNotGood.isSelected = true
                    imgCheckQualityNotGood.visibility = View.VISIBLE
                }
            }

            QualityType.NOT_LONG -> {
                mBinding.run {
                    checkLayoutQualityNotUseTooLong.isSelected = true
                    imgCheckQualityNotUseTooLong.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The same clear-then-mark pattern applied to the three rebuy rows.
     */
    fun selectReBuyType(type: ReBuyType) {
        reBuyType = type

        mBinding.run {

            checkLayoutReBuyAlways.isSelected = false
            checkLayoutReBuyOk.isSelected = false
            checkLayoutReBuyNo.isSelected = false

            imgCheckReBuyAlways.visibility = View.INVISIBLE
            imgCheckReBuyOk.visibility = View.INVISIBLE
            imgCheckReBuyNo.visibility = View.INVISIBLE
        }

        when (type) {
            ReBuyType.ALWAYS -> {
                mBinding.run {
                    checkLayoutReBuyAlways.isSelected = true
                    imgCheckReBuyAlways.visibility = View.VISIBLE
                }
            }

            ReBuyType.OK -> {
                mBinding.run {
                    checkLayoutReBuyOk.isSelected = true
                    imgCheckReBuyOk.visibility = View.VISIBLE
                }
            }

            ReBuyType.NO -> {
                mBinding.run {
                    checkLayoutReBuyNo.isSelected = true
                    imgCheckReBuyNo.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Relies on two parallel arrays: the label list is shown, and the value list at the same index
     * is passed to ProductCategory.valueOf. For example, a click on label 2 turns value entry 2
     * into the category. The arrays must match in order and length, and every value must be an
     * enum constant name, otherwise valueOf throws.
     */
    fun showCategoryPopup() {
        val popupItems = resources.getStringArray(R.array.review_category_list)
        val diag: ListDialogFragment = ListDialogFragment()
        val bundle = Bundle()

        bundle.putStringArray("DATA", popupItems)
        diag.arguments = bundle
        diag.setOnListDialogClickListener(object : ListDialogFragment.OnItemClickListener{
            override fun onClick(text: String) {
                // Map the selected label to its category value at the same index
                val categoryValueList = resources.getStringArray(R.array.review_category_value_list)
                for (i in popupItems.indices) {
                    if (popupItems[i] == text) {
                        selectedCategory = ProductCategory.valueOf(categoryValueList[i])
                    }
                }
                // Removing the compound drawables and switching the text color shows the button as
                // filled. The button text is set even if no label matched.
                mBinding.btnChoiceCateogry.run {
                    setCompoundDrawables(null, null, null, null)
                    setTextColor(ContextCompat.getColor(this@WriteReviewActivity, R.color.OnBackground))
                    this.text = text
                }
            }
        })
        diag.show(supportFragmentManager, "ListDialog")

    }

    /**
     * Matches the clicked text against the first two entries of the array it was given: entry 0
     * starts the gallery, entry 1 starts the camera, and any other text does nothing.
     */
    class PhotoSourceListener(
        private val items: Array<String>,
        private val activity: WriteReviewActivity
    ): ListDialogFragment.OnItemClickListener {
        override fun onClick(text: String) {
            if(items[0].equals(text)) {
                activity.launchGallery()
            } else if(items[1].equals(text)) {
                activity.launchCamera()
            }

        }
    }
}
