/*
 * Collects an inquiry with a message, email, company and person name, and writes it through
 * FirestoreStore as one string map with the user's id. A tap on the save button runs saveQuestion.
 * It shows the host's loading dialog, builds the map and a two-item path, and passes both to
 * putStoreData with a listener. Both callbacks close the dialog. On success they also show a
 * toast, push a collaboration notice to the admin side and finish the host, which must be a
 * BaseActivity.
 */
package app.inquiry

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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

class AdInquiryFragment : Fragment() {

    lateinit var mContext: Context

    private fun onSaveClicked(view: View){
        saveQuestion()
    }

    private fun saveQuestion(){

        val loadingDialog = (activity as BaseActivity).showLoading()

        val inquiry = HashMap<String, String>()

        // The current epoch milliseconds, as a decimal string, serve both as the ID field and as
        // the key in the second path item, so two saves in the same millisecond produce the same
        // key.
        val questionId = Calendar.getInstance()
            .timeInMillis.toString()
        inquiry[Inquiry.ID] = questionId

        // Date.toString gives the default-timezone text form; it comes from a second Calendar
        // read, so it can be a millisecond later than the ID.
        val date = Calendar.getInstance().time.toString()
        inquiry[Inquiry.DATE] = date

        val message = requireView()
                .findViewById<EditText>(R.id.question_msg)

        inquiry[Inquiry.MESSAGE] = message.text.toString()

        val email = requireView()
            .findViewById<EditText>(R.id.question_email)

        inquiry[Inquiry.E_MAIL] = email.text.toString()

        val company = requireView()
            .findViewById<EditText>(R.id.question_company)

        inquiry[Inquiry.COMPANY] = company.text.toString()

        val name = requireView()
            .findViewById<EditText>(R.id.question_name)

        inquiry[Inquiry.PERSON_NAME] = name.text.toString()

        val uid = UserSession.instance
            .getAuthUserData()
            .uid
        inquiry[Inquiry.USER_ID] = uid

        // The admin pair comes first and the pair keyed by questionId second, the same shape the
        // Q&A fragment builds with its own collection constant.
        val paths: ArrayList<PathItem> = ArrayList()
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN,
            AppConstants.DOCUMENT_GAMORA_FROM_USER))

        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_COOPERRATE,
            questionId))

        FirestoreStore.instance.putStoreData(paths, inquiry, object : FirestoreStore.PutListener{

            override fun onSuccessPutData() {
                (activity as BaseActivity).hideLoading(loadingDialog)

                CustomToast.showToastLongMessage(mContext,
                    mContext.getString(R.string.question_input_send_complete))

                AdminNotifier.instance.pushToAdmin(mContext,
                    AppConstants.TYPE_COLLABORATION)

                // The host is finished only after the dialog is hidden and the toast and admin
                // notice have been issued.
                activity?.finish()
            }

            // The dialog is hidden and the error is shown. The activity and its input stay open.
            override fun onFailPutData(exception: java.lang.Exception) {
                (activity as BaseActivity).hideLoading(loadingDialog)

                CustomToast.showToastLongMessage(mContext,
                    exception.localizedMessage ?: exception.toString())
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callbacks show toasts through mContext rather than requireContext, and this field
        // keeps the context even after the fragment detaches.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_input_ad_layout,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.save_btn)
            .setOnClickListener {
                onSaveClicked(it)
            }
    }

}
