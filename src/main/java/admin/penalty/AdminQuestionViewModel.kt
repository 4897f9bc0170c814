/*
 * Loads user questions and collaboration inquiries from two subcollections of one admin document,
 * turns each raw map into an Inquiry, and publishes the lists through LiveData. Both loaders share
 * the same parent path and one isLoading flag. The flag is set true before each request and false
 * when the callback succeeds or fails. saveQuestion writes a response flag back and picks the
 * document path from whichever lists are already loaded, so it depends on getQuestionData or
 * getCollaborationData having run first.
 */
package admin.penalty

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.todo2.AppConstants
import inquiry.Inquiry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdminQuestionViewModel(val context: Context) : ViewModel() {

    var isLoading = MutableLiveData<Boolean>()
    var isRefresh = MutableLiveData<Boolean>()
    var arrQuestion = MutableLiveData<List<Inquiry>>()
    var arrCollaboration = MutableLiveData<List<Inquiry>>()

    fun getCollaborationData() {
        // The work runs in an IO coroutine, where setValue would throw, so every LiveData update
        // uses postValue, which works from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val arrPathItem = ArrayList<PathItem>()
            arrPathItem.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))

            FirestoreStore.getInstance().getCollectionStoreDatas(arrPathItem, AppConstants.COLLECTION_GAMORA_COOPERRATE, object : FirestoreStore.ListListener {
                override fun onSuccessGetData(data: ArrayList<Map<String, Any?>>) {
                    val arrInquiry = ArrayList<Inquiry>()
                    for (question in data) {
                        val inquiry = Inquiry()
                        // A missing ID keeps Inquiry's default. A present value is parsed through
                        // its text, so both 42 and "42" give 42L, and a non-numeric value throws
                        // NumberFormatException.
                        question[Inquiry.ID]?.let {
                            inquiry.id = it.toString().toLong()
                        }
                        // Calling toString on a missing field yields the literal text "null", so
                        // an absent title, email, message or date is stored as that text.
                        inquiry.title = question[Inquiry.TITLE].toString()
                        inquiry.email = question[Inquiry.E_MAIL].toString()
                        inquiry.message = question[Inquiry.MESSAGE].toString()
                        inquiry.date = question[Inquiry.DATE].toString()
                        // Optional fields are cast directly, so a stored value of another type
                        // throws ClassCastException inside the callback.
                        question[Inquiry.USER_ID]?.let {
                            inquiry.userID = it as String
                        }
                        question[Inquiry.RESPONSE]?.let {
                            inquiry.response = it as Boolean
                        }
                        // Company and person name are read only for collaboration entries;
                        // question entries leave them at their defaults.
                        question[Inquiry.COMPANY]?.let {
                            inquiry.company = it as String
                        }
                        question[Inquiry.PERSON_NAME]?.let {
                            inquiry.personName = it as String
                        }
                        arrInquiry.add(inquiry)
                    }

                    // The list is posted in the reverse of the order the store returned it; for
                    // example, [A, B, C] becomes [C, B, A].
                    arrInquiry.reverse()
                    arrCollaboration.postValue(arrInquiry)

                    isLoading.postValue(false)
                }

                // Failure only clears the loading flag, and arrCollaboration keeps its previous
                // value.
                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                }
            })
        }
    }

    fun getQuestionData() {
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val arrPathItem = ArrayList<PathItem>()
            arrPathItem.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))

            // Same flow as getCollaborationData, but it reads the question subcollection and posts
            // to arrQuestion.
            FirestoreStore.getInstance().getCollectionStoreDatas(arrPathItem, AppConstants.COLLECTION_GAMORA_QUESTION, object : FirestoreStore.ListListener {
                override fun onSuccessGetData(data: ArrayList<Map<String, Any?>>) {
                    val arrInquiry = ArrayList<Inquiry>()
                    for (question in data) {
                        val inquiry = Inquiry()
                        question[Inquiry.ID]?.let {
                            inquiry.id = it.toString().toLong()
                        }
                        inquiry.title = question[Inquiry.TITLE].toString()
                        inquiry.email = question[Inquiry.E_MAIL].toString()
                        inquiry.message = question[Inquiry.MESSAGE].toString()
                        inquiry.date = question[Inquiry.DATE].toString()
                        question[Inquiry.USER_ID]?.let {
                            inquiry.userID = it as String
                        }
                        question[Inquiry.RESPONSE]?.let {
                            inquiry.response = it as Boolean
                        }
                        arrInquiry.add(inquiry)
                    }

                    arrInquiry.reverse()
                    arrQuestion.postValue(arrInquiry)

                    isLoading.postValue(false)
                }

                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                }
            })
        }
    }

    /**
     * Writes only the ID and response = true to one inquiry document.
     */
    fun saveQuestion(data: Inquiry) {
        val saveData = HashMap<String, Any?>()
        saveData[Inquiry.ID] = data.id
        saveData[Inquiry.RESPONSE] = true

        val arrPathItem = ArrayList<PathItem>()
        arrPathItem.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))

        // A question segment is appended when the question list holds items, and a collaboration
        // segment when that list does. If both hold items, both are appended in that order. If
        // neither does, the path ends at the admin document.
        arrQuestion.value?.let {
            if (it.size > 0) {
                arrPathItem.add(PathItem(AppConstants.COLLECTION_GAMORA_QUESTION, data.id.toString()))
            }
        }
        arrCollaboration.value?.let {
            if (it.size > 0) {
                arrPathItem.add(PathItem(AppConstants.COLLECTION_GAMORA_COOPERRATE, data.id.toString()))
            }
        }

        FirestoreStore.getInstance().putStoreData(arrPathItem, saveData, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                // The passed object is updated in place only after the write succeeds. Neither
                // list is re-posted, so observers are not notified.
                data.response = true
            }

            override fun onFailPutData(e: Exception) {
            }
        })
    }
}
