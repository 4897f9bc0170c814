/*
 * Final step of user info entry: inflates the completion layout, sends a click on the complete
 * button to the host activity's save, and turns two phrases of the terms text into web links. The
 * host must be InputUserInfoActivity, because the save path casts to it. The host may call
 * showAvatar once the view exists.
 */
package app.auth.fragment

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.avatar.Avatar
import todo.ViewIds
import com.welvatia.gamora.R
import com.welvatia.gamora.auth.InputUserInfoActivity
import java.util.regex.Pattern

class InputCompleteFragment : Fragment() {

    /*
        유저 정보 저장
    */
    private fun saveUserInfo(){
        (activity as InputUserInfoActivity).doSave()
    }

    // 콜백 처리
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_input_complete_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 완료 버튼 클릭
        requireView().findViewById<FrameLayout>(ViewIds.input_type_next).setOnClickListener {
            saveUserInfo()
        }

        // 약관 링크
        val transform = Linkify.TransformFilter { match, url -> "" }
        // The resource text is compiled as a regular expression, so any regex characters in it act
        // as syntax rather than literal text.
        val term_access_pattern = Pattern.compile(getString(R.string.input_user_term_access_term))
        val term_personal_pattern = Pattern.compile(getString(R.string.input_user_term_personal_term))

        Linkify.addLinks(requireView().findViewById<TextView>(ViewIds.term), term_access_pattern,getString(R.string.html_term_access_url), null,transform);
        Linkify.addLinks(requireView().findViewById<TextView>(ViewIds.term), term_personal_pattern,getString(R.string.html_personal_url), null,transform);
    }

    /**
     * 아바타 바인딩
     */
    fun showAvatar(avatar: Avatar?){
        // A null avatar leaves the frame untouched, and each non-null call adds one more layout to
        // the frame.
        if(avatar!=null){
            var imageLay = requireView().findViewById<FrameLayout>(ViewIds.avartar_img)
            imageLay.addView(
                    avatar.makeAvatarLayout(
                            context!!
                    )
            )
        }
    }
}
