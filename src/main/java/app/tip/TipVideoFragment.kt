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
import app.binding.FragmentTipVideoBinding
import app.repository.LokiRepository
import app.talk.ReviewRepositoryViewModelFactory
import app.tip.talk.TipVideoAdapter
import app.talk2.TipVideoData
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.http.HttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import com.welvatia.gamora.R
import com.welvatia.gamora.tip.view.TipVideoActivity
import talk.viewmodel.TipViewModel
import video.VideoData

class TipVideoFragment : Fragment() {

  private lateinit var binding: FragmentTipVideoBinding

  var videoListAdapter: TipVideoAdapter? = null
  lateinit var mYoutubeDataApi: YouTube


  /**
   * A null list changes nothing, and an empty list hides the RecyclerView and shows the empty
   * layout.
   */
  private fun onVideoListChanged(arrData: List<VideoData>?) {

    arrData?.let {
      val count: Int = arrData.size
      if (count > 0) {
        val list: ArrayList<TipVideoData> = ArrayList<TipVideoData>()
        // The range runs from 0 to count - 1 inclusive, so each VideoData becomes exactly one
        // item.
        for (i in 0..count - 1) {
          val tipVideoData = TipVideoData(TipVideoData.ITEM_LAYOUT_TYPE, arrData[i])
          list.add(tipVideoData)
        }
        binding.setMovieList(list)
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyLayout.visibility = View.GONE
      } else {
        binding.recyclerView.visibility = View.GONE
        binding.emptyLayout.visibility = View.VISIBLE
      }
    }
  }

  private fun onLoadingChanged(isLoading: Boolean) {

    // The cast throws ClassCastException if the host activity is not TipVideoActivity.
    if (isLoading) {
      (activity as TipVideoActivity).showTipVideoLoading()
    } else {
      (activity as TipVideoActivity).hideTipVideoLoading()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tip_video, container, false)
    // Setting the lifecycle owner lets LiveData used in binding expressions update the layout.
    binding.lifecycleOwner = this
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val activityViewModel = ViewModelProviders.of(activity!!).get(TipViewModel::class.java)

    val jsonFactory = GsonFactory()
    val transport: HttpTransport = AndroidHttp.newCompatibleTransport()
    mYoutubeDataApi = YouTube.Builder(transport, jsonFactory, null)
      .setRootUrl(getString(R.string.youtube_root_url))
      .setApplicationName(resources.getString(R.string.app_name))
      .build()
    val apiKey = getString(R.string.youtube_apk_key)
    val repositroy = LokiRepository(apiKey, mYoutubeDataApi)
    // This view model is scoped to the fragment and built by a factory that supplies the
    // repository.
    val viewModel = ViewModelProviders.of(this, ReviewRepositoryViewModelFactory(repositroy)).get(TipViewModel::class.java)

    binding.tipVM = viewModel
    // An empty list gives the binding a non-null value before any data arrives.
    binding.movieList = ArrayList()

    videoListAdapter = TipVideoAdapter(context!!, viewModel)
    binding.recyclerView.adapter = videoListAdapter
    binding.recyclerView.layoutManager = LinearLayoutManager(context)

    // If arrData is null no observer is registered and the list never fills.
    viewModel.arrData?.observe(viewLifecycleOwner, Observer { arrVideo ->
      onVideoListChanged(arrVideo)
    })

    viewModel.isLoading.observe(viewLifecycleOwner, Observer {
      onLoadingChanged(it)
    })

    // The fetch is requested after both observers are attached.
    viewModel.getVideoData()
  }

  fun dataChanged() {

    // Without arguments the type is null, which is never the my-list type.
    val type: Int?  = getArguments()?.getInt("CATEGORY_TIP_TYPE")
    val isMylistType = type == AppConstants.CATEGORY_TIP_TYPE_MY
    if (isMylistType) {
      // re-attach to rebuild the "my list" view
      fragmentManager?.beginTransaction()?.run {
        // Detaching and reattaching recreates the view, so onViewCreated runs again and fetches
        // afresh.
        detach(this@TipVideoFragment).attach(this@TipVideoFragment).commit()
      }

    } else {

      videoListAdapter?.run {
        val curArr = allItem as ArrayList<TipVideoData>
        for (video in curArr) {
          video.video?.isLike = false
          for (i in 0 until TodoDataManager.mArrVideoData.size) {
            if (video.video?.videoID == TodoDataManager.mArrVideoData.get(i).videoID) {
              video.video?.isLike = true
            }
          }
        }
        notifyDataSetChanged()
      }
    }
  }

  companion object {
    /**
     * No arguments are set, so dataChanged on such an instance always takes the like-refresh
     * branch.
     */
    fun newInstance(): TipVideoFragment {
      return TipVideoFragment()
    }
  }
}
