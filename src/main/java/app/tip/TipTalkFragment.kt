/*
 * Shows a talk list in a RecyclerView backed by TipnTalkViewModel, with a banner row, a header
 * row, talk rows or an empty row, pull-to-refresh and paging on scroll. onViewCreated creates the
 * ViewModel, observes its talk list and loading flag, and requests banner info before the first
 * talk page. Each talk list the ViewModel posts goes to onTalkListChanged. That method either
 * builds mConvertTalkList from scratch and installs a new TalkListAdapter, or adds to the existing
 * rows. Refresh and paging work only while the list type is RECENTLY.
 */
package app.tip

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TipTalkFragmentBinding
import app.zenrarex.BooleanLoadCallback
import app.dialog2.LoadingDialog
import app.talk.ContextViewModelFactory
import app.talk2.TalkData
import app.talk2.TipnTalkData
import app.tip.talk.TalkListAdapter
import com.welvatia.gamora.R
import app.tip.PhotoSource as ListType
import com.welvatia.gamora.main.MainActivity
import com.welvatia.gamora.ui.LinearLayoutManagerWrapper
import talk.viewmodel.TipnTalkViewModel

class TipTalkFragment : Fragment() {

    companion object {
        fun newInstance(): TipTalkFragment {
            return TipTalkFragment()
        }
    }
    // view binding
    private lateinit var binding: TipTalkFragmentBinding

    // ViewModel
    lateinit var vm: TipnTalkViewModel

    // Loading Dialog
    var mLoadingDialog: LoadingDialog? = null

    // talk list
    val mConvertTalkList = ArrayList<TipnTalkData>()

    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext =  context

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tip_talk, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModel 초기화
        vm =
            ViewModelProviders.of(
                this,
                ContextViewModelFactory(mContext)
            ).get(TipnTalkViewModel::class.java)

        // 리사이클러뷰 LayoutManager 설정하기
        val linearLayoutManager = LinearLayoutManagerWrapper(
            mContext,
            RecyclerView.VERTICAL,
            false
        )
        binding.recyclerView.layoutManager = linearLayoutManager

        // 새로고침 코드
        binding.layoutSwipeRefresh.setOnRefreshListener { reloadTalkList() }

        // talk 목록 변경사항 liveData로 감지
        vm.arrTalkData.observe(viewLifecycleOwner) { t: ArrayList<TalkData>? ->
            onTalkListChanged(t)
        }

        // 로딩 중 처리
        vm.isLoading.observe(viewLifecycleOwner) { t: Boolean ->
            onLoadingChanged(t)
        }

        // 스크롤이 마지막이면 데이터가 더 있는지 판단하는 코드
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = LinearLayoutManager::class.java.cast(recyclerView.layoutManager)!!
                    // Decremented in the check below, so a list of 12 rows triggers a request once
                    // the row at index 11 is fully visible.
                    var totalItemCount = layoutManager.itemCount
                    val lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()

                    // recyclerView에 데이터가 없을때
                    if (totalItemCount == 0) {
                        // An empty list has nothing to page, so no request is made.
                        return
                    }
                    // 현재 보여지고 있는 화면이 totalItemCount - 1과 같으면
                    // 로딩이 끝나지 않았고 최근 목록일 때만 다음 데이터 요청
                    if (lastVisibleItemPosition >= --totalItemCount &&
                        !vm.isLoadFinish &&
                        vm.listType == ListType.RECENTLY
                    ) {
                        // false is passed for follow-up pages, while the first load and refresh
                        // pass true.
                        vm.getTalkListData(false)
                    }
                }
            })

        // 배너 데이터 호출

        vm.getBannerInfo(object : BooleanLoadCallback {
            // The first talk page is requested whether the banner call succeeds or fails, so the
            // list waits for the banner request to finish either way.
            override fun onCompleteTransactionData(aBoolean: Boolean) {
                vm.getTalkListData(true)
            }

            override fun onErrorData() {
                vm.getTalkListData(true)
            }

            override fun onStartTransactionData() {
            }
        })
    }

    /**
     * talk list 새로고침
     */
    private fun reloadTalkList() {
        // Refresh only rebuilds the RECENTLY list; for other types onTalkListChanged disables the
        // swipe layout.
        if (vm.listType == ListType.RECENTLY) {
            vm.isLoadFinish = false
            // Emptying the row list makes the next onTalkListChanged take the rebuild branch,
            // which installs a new adapter with fresh banner and header rows.
            mConvertTalkList.clear()
            vm.getTalkListData(true)
        }
    }

    /**
     * talk list 데이터 핸들러
     */
    private fun onTalkListChanged(t: ArrayList<TalkData>?) {
        if (t == null) return
        // Only RECENTLY allows pull-to-refresh, matching the check in reloadTalkList.
        if (vm.listType == ListType.RECENTLY) {
            binding.layoutSwipeRefresh.isEnabled = true
        } else {
            binding.layoutSwipeRefresh.isEnabled = false
        }

        val viewAdapter = binding.recyclerView.adapter
        // Rows are added to the existing list only when an adapter exists and rows were built
        // before. Otherwise the whole list is rebuilt, which happens on the first result and after
        // a refresh.
        if (viewAdapter != null && mConvertTalkList.size != 0) {
            val convertDatas = ArrayList<TipnTalkData>()
            for (index in t.indices) {
                convertDatas.add(
                    TipnTalkData(
                        TipnTalkData.ITEM_LAYOUT_TYPE,
                        t[index]
                    )
                )
            }

            // 검색 결과일 때는 기존 아이템 제거하기
            if (vm.listType == ListType.SEARCH) {
                // Item and empty rows are dropped. The banner and header stay in place.
                mConvertTalkList.removeIf { item: TipnTalkData ->
                    isItemLayout(item) || item.type == TipnTalkData.EMPTY_LAYOUT_TYPE
                }
                // An empty search result still shows one empty row under the header.
                if (convertDatas.isEmpty()) {
                    mConvertTalkList.add(
                        TipnTalkData(
                            TipnTalkData.EMPTY_LAYOUT_TYPE,
                            null
                        )
                    )
                }
            }
            // Outside SEARCH the new rows go after the existing ones, which is how scroll paging
            // extends the list.
            mConvertTalkList.addAll(convertDatas)

            binding.recyclerView.adapter?.notifyDataSetChanged()
        } else {
            // A new adapter is created on each rebuild rather than reusing the current one.
            val talkListAdapter =
                TalkListAdapter(mContext, vm)

            binding.recyclerView.adapter = talkListAdapter

            mConvertTalkList.clear()

            // recyclerView header layout type 추가
            mConvertTalkList.add(
                TipnTalkData(
                    TipnTalkData.MAIN_BANNER_LAYOUT_TYPE,
                    null
                )
            )

            mConvertTalkList.add(
                TipnTalkData(
                    TipnTalkData.HEADER_LAYOUT_TYPE,
                    null
                )
            )

            // recyclerView 빈 화면(empty layout) type 추가
            if (t.size == 0) {
                // With no talks, one empty row follows the banner and header; with three talks,
                // the rows are banner, header and three item rows.
                mConvertTalkList.add(
                    TipnTalkData(
                        TipnTalkData.EMPTY_LAYOUT_TYPE,
                        null
                    )
                )
            } else {
                for (index in t.indices) {
                    mConvertTalkList.add(
                        TipnTalkData(
                            TipnTalkData.ITEM_LAYOUT_TYPE,
                            t[index]
                        )
                    )
                }
            }

            // 최종 adapter에 talklist 설정하기
            talkListAdapter.setData(mConvertTalkList)
        }
    }

    /**
     * talk 데이터가 item 레이아웃인지 구별해주는 함수
     * @param item 아이템
     * @return 아이템 레이아웃 타입이면 true 아니면 false
     */
    private fun isItemLayout(item: TipnTalkData): Boolean {
        return item.type == TipnTalkData.ITEM_LAYOUT_TYPE
    }

    /**
     * 로딩중 핸들러
     */
    private fun onLoadingChanged(t: Boolean) {
        if (t) {
            // The dialog returned by showLoading is kept so hideLoading can dismiss the same one;
            // both calls need the host to be MainActivity.
            mLoadingDialog = (mContext as MainActivity).showLoading()
        } else {
            (context as MainActivity).hideLoading(mLoadingDialog)
            // Ending a load also stops the pull-to-refresh spinner started by the swipe gesture.
            if (binding.layoutSwipeRefresh.isRefreshing) {
                binding.layoutSwipeRefresh.isRefreshing = false
            }
        }
    }
}
