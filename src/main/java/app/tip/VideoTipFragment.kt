package app.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.FragmentTipBinding
import app.zenrarex.TodoListCallback
import app.dialog2.LoadingDialog
import app.repository.LokiRepository
import app.talk.ReviewRepositoryViewModelFactory
import app.talk2.TipVideoData
import app.tip.talk.TipVideoAdapter
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.account.UserSession
import talk.viewmodel.TipViewModel
import video.VideoData

import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import com.welvatia.gamora.R

class VideoTipFragment : Fragment() {

    companion object {
        fun newInstance() = VideoTipFragment()
    }

    private lateinit var binding : FragmentTipBinding

    lateinit var mYoutubeDataApi : YouTube

    /**
     * A null list is ignored. A non-empty list gets one item row per video plus a header at index
     * 0, so three videos give four rows; an empty list gives a header and an empty-state row.
     */
    private fun applyVideoList(list: List<VideoData>?) {
        list?.let { trList ->
            val arrList = ArrayList<TipVideoData>()

            if(trList.isNotEmpty()) {
                for (data in trList) {
                    arrList.add(TipVideoData(TipVideoData.ITEM_LAYOUT_TYPE, data))
                }

                arrList.add(0, TipVideoData(TipVideoData.HEADER_LAYOUT_TYPE, null))

                for (listData in arrList) {
                    // Reset first so a video is liked only if its ID is in the stored list now;
                    // the header has no video and the safe calls skip it.
                    listData.video?.isLike = false

                    for (data in TodoDataManager.mArrVideoData) {
                        if(listData.video?.videoID ==  data.videoID) {
                            listData.video?.isLike = true
                        }
                    }
                }

            } else {
                arrList.add(TipVideoData(TipVideoData.HEADER_LAYOUT_TYPE, null))
                arrList.add(TipVideoData(TipVideoData.EMPTY_LAYOUT_TYPE, null))
            }

            binding.movieList = arrList
        }

    }

    private fun onCategoryChanged(vm: TipViewModel, integer: Int) {
        // A value of -1 is ignored; any other value sets the category and fetches again.
        if(integer != -1) {
            vm.setCategoryData(integer)
            vm.getVideoData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tip, container, false)

        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val transport = AndroidHttp.newCompatibleTransport()
        val jsonFactory = GsonFactory()

        mYoutubeDataApi =
            YouTube.Builder(transport, jsonFactory, null)
                .setRootUrl(getString(R.string.youtube_root_url))
                .setApplicationName(resources.getString(R.string.app_name))
                .build()


        val beanBtypeManager =
            LokiRepository(
                getString(R.string.youtube_apk_key),
                mYoutubeDataApi
            )


        val mFactory = ReviewRepositoryViewModelFactory(beanBtypeManager)
        // Activity scope keeps one view model and its LiveData values across recreations of this
        // fragment's view.
        val reviewViewModel = ViewModelProviders.of(activity!!, mFactory).get(TipViewModel::class.java)

        binding.movieList = arrayListOf<TipVideoData>()
        videoListAdapter = TipVideoAdapter(context!!, reviewViewModel)
        binding.recyclerView.adapter = videoListAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.smoothScrollToPosition(0)

        reviewViewModel.setCategoryData(AppConstants.CATEGORY_TIP_TYPE_KITCHEN)

        reviewViewModel.arrData?.observe(viewLifecycleOwner, Observer {

            applyVideoList(it)

        })

        reviewViewModel.gotoTipCategoryClickHandler.observe(viewLifecycleOwner, Observer {

            onCategoryChanged(reviewViewModel, it)

        })

        // Keeps the dialog returned by showLoading so hideLoading can close that same dialog.
        var loadingdialog : LoadingDialog? = null

        reviewViewModel.isLoading.observe(this, Observer {
            if(it) {
                loadingdialog = (activity as BaseActivity).showLoading()
            } else {
                (activity as BaseActivity).hideLoading(loadingdialog)
            }
        })

        // A non-null value means a category was already picked in this view model, so no new fetch
        // starts here.
        if(reviewViewModel.gotoTipCategoryClickHandler.value == null) {
            if(UserSession.getInstance().isLogin()) {
                TodoDataManager.getMyVideoData(VideoDataCallback(
                    reviewViewModel
                ))
            } else {
                reviewViewModel.getVideoData()
            }
        }

    }

    var videoListAdapter: TipVideoAdapter? = null
    /**
     * A nested class holding only the view model; the videos are fetched on error and on
     * completion alike, so the list loads either way.
     */
    class VideoDataCallback(private val vm : TipViewModel) : TodoListCallback {
        override fun onStartTransactionData() {

        }

        override fun onErrorData() {
            vm.getVideoData()
        }

        override fun onCompleteTransactionData(arrDatas: ArrayList<VideoData>?) {
            vm.getVideoData()
        }

    }
}
