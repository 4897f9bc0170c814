/*
 * Category setup step shared by the user info flow and room creation. The fragment keeps one list,
 * mArrCategory, fills it from default types on first view, and appends a placeholder entry at the
 * end; that list is bound to a draggable CategoryAdapter. The next button sends the room name and
 * the categories without the placeholder to the host, which either moves to the next page or saves
 * the room. mContext is set in onAttach, which runs before the view callbacks that read it.
 */
package app.auth.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.avatar.Avatar
import app.category.CategoryAdapter
import todo.ViewIds
import app.todo3.TodoCategory
import app.touch.AdapterTouchCallback
import com.welvatia.gamora.R
import com.welvatia.gamora.auth.InputUserInfoActivity
import com.welvatia.gamora.auth.MakeRoomActivity

/**
 * Make-room mode is on when isMakeRoom is true or the host is MakeRoomActivity; it shows the
 * avatar, hides the previous button and relabels the next button.
 */
class InputMakeCategoryFragment(val isMakeRoom : Boolean = false) : Fragment() {

    val mArrCategory = ArrayList<TodoCategory>()
    /**
     * Placeholder row with categoryType -1; it is found by identity (===), never by value, so an
     * equal copy would not be filtered out.
     */
    var mAddTempCategoryData =
            TodoCategory().apply {
                categoryType = -1
            }
    var makeCategoryAdapter : CategoryAdapter? = null
    lateinit var mContext: Context

    /**
     * The threshold is 1 because the list also holds the placeholder: the placeholder alone gives
     * size 1 and hides the button, while one real category plus the placeholder gives 2 and shows
     * it.
     */
    fun checkNextBtn(){
        if(mArrCategory.size>1){
            requireView().findViewById<FrameLayout>(ViewIds.next_btn).visibility = View.VISIBLE
        }else{
            requireView().findViewById<FrameLayout>(ViewIds.next_btn).visibility = View.GONE
        }
    }

    fun allDeselectButton() {
    }

    // 콜백 처리
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_input_user_make_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 다음 버튼 클릭
        requireView().findViewById<FrameLayout>(ViewIds.next_btn).setOnClickListener {
            if(mArrCategory.size>1) {
                // Filtering a copy keeps the placeholder in mArrCategory for the adapter, while
                // the host gets only real categories.
                val categories = ArrayList(mArrCategory).apply { removeAll { it === mAddTempCategoryData } }
                // Any host that is not InputUserInfoActivity is cast to MakeRoomActivity here.
                if (activity is InputUserInfoActivity) {
                    (activity as InputUserInfoActivity).setCategorySpaceDatas(
                            requireView().findViewById<EditText>(ViewIds.edit_room).text.toString(),
                            categories
                    )
                    (activity as InputUserInfoActivity).doNext((activity as InputUserInfoActivity).USER_INPUT_INFO_PAGE)
                } else {
                    (activity as MakeRoomActivity).setCategorySpaceDatas(
                            requireView().findViewById<EditText>(ViewIds.edit_room).text.toString(),
                            categories
                    )
                    (activity as MakeRoomActivity).doSave()
                }
            }
        }

        // This cast needs InputUserInfoActivity; in make-room mode the button is hidden further
        // down.
        requireView().findViewById<FrameLayout>(ViewIds.prev_btn).setOnClickListener {
            (activity as InputUserInfoActivity).doPrev()
        }

        // Both branches yield mArrCategory itself, since makeCategoryListData fills and returns
        // it; when the view is recreated, the list already held is reused rather than refilled.
        val categoryList = if (mArrCategory.isEmpty()) makeCategoryListData() else mArrCategory
        // The identity check stops a second placeholder from being added when the view is created
        // again.
        if (categoryList.none { it === mAddTempCategoryData }) categoryList.add(mAddTempCategoryData)

        val categoryAdapter = CategoryAdapter(mContext)
        val callback =
                AdapterTouchCallback(
                        categoryAdapter
                )
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.recycler_view))
        categoryAdapter.setTouchHelper(touchHelper)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = categoryAdapter
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(mContext)
        categoryAdapter.setData(categoryList)

        if(isMakeRoom || activity is MakeRoomActivity){
            showAvatar(UserSession.instance.getAuthUserData().avatar)
            requireView().findViewById<FrameLayout>(ViewIds.prev_btn).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_next_btn).text = getString(R.string.gamora_complete)
        }
    }

    /**
     * 아바타 바인딩
     */
    fun showAvatar(avatar: Avatar?){
        if(avatar!=null){
            var imageLay = requireView().findViewById<FrameLayout>(ViewIds.avartar_img)
            imageLay.addView(
                    avatar.makeAvatarLayout(
                            mContext!!
                    )
            )
        }
    }

    /**
     * 카테고리 디폴트 값 셋팅
     */
    fun makeCategoryListData() :java.util.ArrayList<TodoCategory>{
        val categoryDefaultList = resources.getIntArray(R.array.category_default_type_list)
        for(index in categoryDefaultList.indices){
            mArrCategory.add(
                    TodoCategory(
                            mContext!!,
                            categoryDefaultList[index]
                    )
            )
        }

        return mArrCategory
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored here because onAttach runs before onCreateView and onViewCreated; reading
        // mContext before attach throws.
        mContext = context
    }
}
