/*
 * Shows tip videos as a pager of category pages, with one fragment for each title. onCreate must
 * fill mArrTitle and the binding before onCompleteCreated runs. onCompleteCreated builds a YouTube
 * Data API client and passes the intent's category id to TipViewModel when that id is positive. It
 * then wires the toolbar back button and the page listener, and calls setPagerItems. setPagerItems
 * gives each page its category type in a bundle and picks the starting page from the same intent
 * extra.
 */
package com.welvatia.gamora.tip.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.binding.ActivityTipVideoBinding
import app.dialog2.FragmentTabAdapter
import app.dialog2.LoadingDialog
import app.talk.DefaultViewModelFactory
import app.tip.TipVideoFragment
import app.todo2.AppConstants
import app.todo2.UpdateCheckActivity
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import com.welvatia.gamora.R
import app.toolbar.ToolbarData
import talk.viewmodel.TipViewModel

class TipVideoActivity : UpdateCheckActivity() {
    lateinit var mYoutubeDataApi : YouTube
    lateinit var mBinding : ActivityTipVideoBinding
    /**
     * With this behavior only the visible page's fragment is resumed. The other pages in this
     * adapter are held at STARTED.
     */
    private val pagerAdapter = FragmentTabAdapter(
        supportFragmentManager,
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    )
    lateinit var mArrTitle : Array<String>
    var mLoadingDialog : LoadingDialog? = null

    /**
     * Clearing the reference lets the next showTipVideoLoading call create a new dialog.
     */
    fun hideTipVideoLoading(){
        mLoadingDialog?.let{ hideLoading(it) }
        mLoadingDialog = null
    }
    /**
     * Does nothing while a dialog is already held, so repeated calls never stack dialogs.
     */
    fun showTipVideoLoading(){
        if(mLoadingDialog == null) {
            mLoadingDialog = showLoading()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.VIDEO_COMPLETE_REQUEST_CODE) {
        }
    }
    override fun onPermissionGranted(requestCode: Int) {

    }
    private fun handleBackClick(view: View) {
            onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order of these titles fixes the page order, and setPagerItems gives the last entry
        // CATEGORY_TIP_TYPE_MY.
        mArrTitle = arrayOf(
            getString(R.string.tip_cateogory_kitchen),
            getString(R.string.tip_cateogory_bath),
            getString(R.string.tip_cateogory_laundry),
            getString(R.string.tip_cateogory_cleaning),
            getString(R.string.tip_cateogory_arrange),
            getString(R.string.tip_cateogory_appliance),
            getString(R.string.tip_cateogory_pollution),
            getString(R.string.tip_cateogory_my)
        )


        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_tip_video)
        onCompleteCreated()
    }
    fun onCompleteCreated(){
        val youtube = YouTube.Builder(
            AndroidHttp.newCompatibleTransport(), GsonFactory(), null
        )
        // The client is built without a request initializer and is named after the app.
        mYoutubeDataApi = youtube.setApplicationName(resources.getString(R.string.app_name)).build()

        val viewModel = ViewModelProviders.of(this, DefaultViewModelFactory())
            .get(TipViewModel::class.java
        )as TipViewModel
        if(intent.getIntExtra(AppConstants.INTENT_KEY_CATEGORY_ID,0) > 0){
            viewModel.setCategoryData(intent.getIntExtra(AppConstants.INTENT_KEY_CATEGORY_ID,0))
        }
        mBinding.toolbarData = ToolbarData(getString(R.string.tip_video_title))
        mBinding.toolbar.getLeftButton().setOnClickListener(::handleBackClick)

        mBinding.additionViewpager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                (pagerAdapter.getItem(position) as TipVideoFragment).dataChanged()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }


        })
        setPagerItems()
    }
    fun setPagerItems(){
        pagerAdapter.setPagerTitle(mArrTitle);

        // Page i gets type 200 + i, so page 0 gets 200 and page 6 gets 206. The last page gets
        // CATEGORY_TIP_TYPE_MY instead.
        for(i in 0..mArrTitle.size -1){
            val bundle = Bundle()
            if(i == mArrTitle.size -1) {
                bundle.putInt(
                    "CATEGORY_TIP_TYPE",
                    AppConstants.CATEGORY_TIP_TYPE_MY
                )
            }else{
                bundle.putInt(
                    "CATEGORY_TIP_TYPE",
                    200 + i
                )
            }

            val fragment = TipVideoFragment()
            fragment.setArguments(bundle)
            pagerAdapter.addFragment(fragment)
        }
        // A limit equal to the page count keeps every page's fragment created while the user
        // swipes.
        mBinding.additionViewpager.setOffscreenPageLimit(mArrTitle.size);
        mBinding.additionViewpager.setAdapter(pagerAdapter);
        // An id below CATEGORY_TIP_TYPE_MY maps back to its page by subtracting 200, so 203 opens
        // page 3. Any other id opens the last page.
        if(intent.getIntExtra(AppConstants.INTENT_KEY_CATEGORY_ID,0)<AppConstants.CATEGORY_TIP_TYPE_MY){
            mBinding.additionViewpager.setCurrentItem( intent.getIntExtra(AppConstants.INTENT_KEY_CATEGORY_ID,0) - 200)
        }else{
            mBinding.additionViewpager.setCurrentItem(mArrTitle.size-1)
        }
    }
}
