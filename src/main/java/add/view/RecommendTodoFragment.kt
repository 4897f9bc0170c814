/*
 * Only inflates fragment_recommend_todo; it keeps no state and sets no listeners, so no code here
 * adds behaviour to that layout.
 */
package add.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welvatia.gamora.R

/**
 * 추가 마법사의 마지막 페이지(RECOMMEND_PAGE). AddActivity.showRecommendPage로만 열린다.
 */
class RecommendTodoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend_todo, container, false)
    }
}
