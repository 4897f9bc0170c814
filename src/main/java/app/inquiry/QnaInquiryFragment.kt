/*
 * Collects a question message and an email, prefilled from the signed-in user, and writes them
 * with the user id through FirestoreStore. onViewCreated wires the email edit button and the save
 * button, then fills in the email. Saving goes ahead only when the message is not empty.
 * saveQuestion shows the host's loading dialog, builds a string map and a two-item path, and
 * passes both to putStoreData. On success the dialog is hidden, a toast is shown, a question
 * notice goes to the admin side and the host finishes; on failure only the dialog is hidden.
 */
package app.inquiry

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dialog2.CustomToast
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.account.UserSession
import notification.AdminNotifier
import app.todo2.AppConstants
import app.todo2.BaseActivity
import com.welvatia.gamora.R
import inquiry.Inquiry
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class QnaInquiryFragment : Fragment() {

    lateinit var mContext: Context

    private fun onEditEmailClick(view: View){
        setEditTextFocusable(requireView().findViewById<EditText>(R.id.question_email))
    }

    private fun onSaveClick(view: View){

        val message = requireView()
            .findViewById<EditText>(R.id.question_msg)

        // Only the length is checked, so a message made of spaces is accepted; an empty message
        // shows a toast and nothing is sent.
        if(message.text.toString().length > 0){
            saveQuestion()
        }else{
            val msg = getString(R.string.question_input_empty_msg)
            CustomToast.showToastLongMessage(mContext, msg)
        }

    }

    fun setEditTextFocusable(edittext: EditText){

        edittext.let {
            // Posting delays focus and keyboard until the view's queued work has run, so
            // requestFocus and showSoftInput act on an attached view.
            it.post {
                focusAndShowKeyboard(it)
            }
        }
    }

    private fun focusAndShowKeyboard(edittext: EditText) {
        // Without focusable-in-touch-mode, requestFocus does nothing while the device is in touch
        // mode, and the keyboard would not open.
        edittext.isFocusableInTouchMode = true
        edittext.requestFocus()

        val imm: InputMethodManager =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edittext, 0)
    }

    private fun fillEmail(){
        val authUser = UserSession.instance
            .getAuthUserData()

        // Overwrites the field with the signed-in user's email, which saveQuestion later reads
        // back from this same field.
        requireView().findViewById<EditText>(R.id.question_email)
                .setText(authUser.email)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_input_qna_layout,
                    container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.question_email_edit_btn)
            .setOnClickListener {
                onEditEmailClick(it)
            }

        requireView().findViewById<TextView>(R.id.save_btn)
            .setOnClickListener {
                onSaveClick(it)
            }

        fillEmail()
    }


    fun saveQuestion(){


        // The activity is cast directly here, but the callbacks use safe casts, so hiding the
        // dialog is skipped if the fragment has lost its host by then.
        val loadingDialog =(activity as BaseActivity).showLoading()

        val inquiry = HashMap<String, String>()

        // The millisecond ID is also the key of the second path item; the date comes from a
        // separate Calendar read.
        val questionId = Calendar.getInstance()
                .timeInMillis.toString()
        inquiry[Inquiry.ID] = questionId

        val date = Calendar.getInstance().time.toString()
        inquiry[Inquiry.DATE] = date

        val message = requireView()
            .findViewById<EditText>(R.id.question_msg)

        inquiry[Inquiry.MESSAGE] = message.text.toString()

        val email = requireView()
            .findViewById<EditText>(R.id.question_email)

        inquiry[Inquiry.E_MAIL] = email.text.toString()

        val uid = UserSession.instance
            .getAuthUserData()
            .uid
        inquiry[Inquiry.USER_ID] = uid

        val paths: ArrayList<PathItem> = ArrayList()
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN,
            AppConstants.DOCUMENT_GAMORA_FROM_USER))

        // Same admin pair as the ad inquiry, but under the question collection constant; the
        // notice is sent as TYPE_QUESTION.
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_QUESTION,
            questionId))

        FirestoreStore.instance.putStoreData(paths, inquiry, object : FirestoreStore.PutListener{

            override fun onSuccessPutData() {
                (activity as? BaseActivity)?.hideLoading(loadingDialog)

                CustomToast.showToastLongMessage(mContext,
                    mContext.getString(R.string.question_input_send_complete))

                AdminNotifier.instance.pushToAdmin(mContext,
                    AppConstants.TYPE_QUESTION)

                activity?.finish()
            }

            // Only the dialog is hidden: no message is shown, and the form and host stay open for
            // another try.
            override fun onFailPutData(exception: java.lang.Exception) {
                (activity as? BaseActivity)?.hideLoading(loadingDialog)
            }
        })

    }

}
