/*
 * Lists notices from Firestore and records the last one read. loadNoticeList reads the notice
 * collection under the board document for the device language and turns each map into an Inquiry.
 * It passes the list to updateNoticeList, which creates the adapter on first use and reuses it
 * afterwards. The DATE of the last document read is saved to shared preferences as an int.
 */
package com.welvatia.gamora.common

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.notice.NoticeAdapter
import app.storage2.SharedPrefs
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoHelper
import todo.ViewIds
import com.welvatia.gamora.R
import com.welvatia.thanos.base.BaseRecyclerView
import inquiry.Inquiry
import java.util.Locale

class NoticeActivity : BaseActivity() {
    /**
     * Null until the first successful load, when updateNoticeList creates it and attaches it to
     * the list.
     */
    private var adapter: NoticeAdapter? = null

    override fun initData() {

    }

    override fun onLoadStatus(status: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notice_layout
    }

    override fun onCompleteCreated() {
        findViewById<FrameLayout>(ViewIds.btn_back).setOnClickListener {
            finish()
            ActivityNavigator.flingFromRightToLeft(this)
        }

        initView()
        loadNoticeList()
    }

    fun initView() {
        findViewById<BaseRecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(this)
    }

    protected fun loadNoticeList() {
        val loading = showLoading()
        val arrDatas: ArrayList<Inquiry> = ArrayList()
        val arrCollections: java.util.ArrayList<PathItem> = java.util.ArrayList()
        // The device language, for example "en", selects the board document, so each locale reads
        // its own notices.
        arrCollections.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_BOARD,
                Locale.getDefault().language
            )
        )

        FirestoreStore.getInstance().getCollectionStoreDatas(arrCollections, AppConstants.COLLECTION_GAMORA_NOTICE, object : FirestoreStore.ListListener{
            override fun onSuccessGetData(data: java.util.ArrayList<Map<String, Any?>>) {
                hideLoading(loading)
                var lastNoticeId: String? = null
                // For an empty result, length is -1 and 0..-1 is an empty range. No items are
                // built and lastNoticeId stays null.
                val length = data.size - 1
                for (index in  0..length) {
                    data[index].let { hMap ->

                        val inquiry = Inquiry()
                        // The id is the document's position in fetched order, and
                        // NoticeDateComparator sorts on it.
                        inquiry.id = index.toLong()
                        inquiry.title = hMap[Inquiry.TITLE].toString()
                        inquiry.url = hMap[Inquiry.URL].toString()
                        // This is overwritten on every pass, so it ends up holding the DATE of the
                        // last document in fetched order.
                        lastNoticeId = hMap[Inquiry.DATE].toString()

                        inquiry.date =
                            TodoHelper.displayLocaleDate(
                                Locale.getDefault(),
                                TodoHelper.convertStringToCalendar(
                                    hMap[Inquiry.DATE].toString()
                                ).timeInMillis
                            )

                        arrDatas.add(inquiry)

                    }
                }

                // The list is reversed so the last fetched document comes first; for example, ids
                // 0,1,2 are shown as 2,1,0.
                arrDatas.reverse()
                updateNoticeList(arrDatas)

                // Skipped when nothing was fetched. The stored DATE text must parse as an int for
                // toInt.
                lastNoticeId?.let {
                    SharedPrefs.addIntValuePref(
                        this@NoticeActivity,
                        SharedPrefs.sharedFileName,
                        AppConstants.SHARED_KEY_LAST_NOTICE_DATE,
                        it.toInt()
                    )
                }
            }

            override fun onFailGetData(exception: Exception) {
                hideLoading(loading)
            }
        })

    }

    protected fun updateNoticeList(arrDatas: ArrayList<Inquiry>) {
        if (adapter != null) {
            // Sorting happens only when an adapter already exists and there are at least two
            // items. The first load keeps the reversed order.
            if (arrDatas.size > 1) {
                arrDatas.sortWith(NoticeDateComparator())
            }
            (adapter as NoticeAdapter).setData(arrDatas)
        } else {
            adapter = NoticeAdapter(this)
            findViewById<BaseRecyclerView>(ViewIds.recycler_view).adapter = adapter
            (adapter as NoticeAdapter).setData(arrDatas)
        }
    }

    /**
     * Orders items by ascending id. Each element is cast to Inquiry, so the list must hold only
     * Inquiry objects.
     */
    class NoticeDateComparator<T> : Comparator<T> {
        override fun compare(left: T, right: T): Int {
            return (
                    compareValues(
                        (left as Inquiry).id,
                        (right as Inquiry).id
                    )
                    )
        }
    }
}
