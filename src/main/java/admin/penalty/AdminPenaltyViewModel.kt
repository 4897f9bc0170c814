/*
 * Loads three kinds of admin records (exit requests, point-mall orders and penalty reports) from
 * sub-collections under one admin document in Firestore, and writes the admin's decisions back.
 * Each loader maps raw documents into PenaltyData, reverses the list and posts it to
 * arrPenaltyData; the three loaders share that one LiveData, so it holds whichever list arrived
 * last. isLoading marks work in flight, and isRefresh is posted true after a successful write so
 * the screen can reload. Deciding a report runs sendPenaltyTalk, then penaltyTalk when the verdict
 * is a penalty; finishing an order runs savePointMallResult, then saveUserNotification.
 */
package admin.penalty

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.CartEntry
import app.avatar.Product
import app.avatar.ShopOrder
import app.dialog2.PenaltyType
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.NoticeItem
import app.keys.ReplyType
import app.talk2.DetailItemType
import app.talk2.TalkData
import app.todo2.AppConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.EventUserListData
import model.PenaltyData
import model.PenaltyData.Companion.EMAIL
import model.PenaltyData.Companion.ID
import model.PenaltyData.Companion.IS_FINISH
import model.PenaltyData.Companion.IS_PENALTY_RESULT
import model.PenaltyData.Companion.LANGUAGE
import model.PenaltyData.Companion.LOGIN_TYPE
import model.PenaltyData.Companion.ORIGIN_TALK_ID
import model.PenaltyData.Companion.PARENT_REPLY_ID
import model.PenaltyData.Companion.PENALTY_TYPE
import model.PenaltyData.Companion.PRODUCT
import model.PenaltyData.Companion.REASON
import model.PenaltyData.Companion.TALK_ID
import model.PenaltyData.Companion.TALK_TYPE
import model.PenaltyData.Companion.USER_ID
import model.PenaltyData.Companion.USER_NAME
import notification.AdminNotifier
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * The context is kept only to hand to AdminNotifier when a push is sent after a notice is stored.
 */
class AdminPenaltyViewModel(val context: Context): ViewModel() {
    /**
     * Set true when a load or sendPenaltyTalk starts, and false on either the success or the
     * failure callback; penaltyTalk only clears it and relies on sendPenaltyTalk having set it.
     */
    var isLoading = MutableLiveData<Boolean>()
    /**
     * Only ever posted true here, each time after a write the store confirmed.
     */
    var isRefresh = MutableLiveData<Boolean>()
    /**
     * Shared by all three loaders, so a slow earlier load can overwrite a later one.
     */
    var arrPenaltyData = MutableLiveData<List<PenaltyData>>()

    /**
     * Work starts on the IO dispatcher and the store callbacks may run on any thread, so every
     * LiveData update uses postValue rather than setValue.
     */
    fun getExitListData(){
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            val paths = ArrayList<PathItem>()
            // The single path step is the admin collection's from-user document; the exit
            // sub-collection under it is named in the call.
            paths.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
            FirestoreStore.getInstance().getCollectionStoreDatas(paths, AppConstants.COLLECTION_GAMORA_EXIT, object: FirestoreStore.ListListener{
                override fun onSuccessGetData(arrData: ArrayList<Map<String, Any>>) {
                    val arrResult = ArrayList<PenaltyData>()
                    for(i in arrData.indices){
                        val getData = arrData[i]
                        // ID and USER_ID are cast without null checks, so a document missing
                        // either, or holding another type, throws here and stops the whole
                        // mapping; the optional fields below are copied only when present, leaving
                        // PenaltyData's own defaults otherwise.
                        val penaltyData = PenaltyData(AppConstants.TYPE_EXIT, getData[ID] as Long, getData[USER_ID] as String)
                        var value = getData[EMAIL]
                        if(value != null){
                            penaltyData.email = value as String
                        }
                        value = getData[REASON]
                        if(value != null){
                            penaltyData.reason = value as String
                        }
                        value = getData[LOGIN_TYPE]
                        if(value != null){
                            penaltyData.loginType = value as String
                        }
                        value = getData[IS_FINISH]
                        if(value != null){
                            penaltyData.isFinish = value as Boolean
                        }

                        arrResult.add(penaltyData)
                    }
                    // Reverses the store's order, e.g. documents returned as [a, b, c] are shown
                    // as [c, b, a].
                    arrResult.reverse()
                    arrPenaltyData.postValue(arrResult)
                    isLoading.postValue(false)
                }

                // A failed read leaves the previous list in arrPenaltyData and only clears the
                // loading flag.
                override fun onFailGetData(exception: Exception) {
                    isLoading.postValue(false)
                }
            })
        }
    }

    /**
     * Same flow as getExitListData, but reads the point-shop sub-collection and adds the delivery
     * fields (address, phone, count, product).
     */
    fun getPointMallListData(){
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            val paths = ArrayList<PathItem>()
            paths.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
            FirestoreStore.getInstance().getCollectionStoreDatas(paths, AppConstants.COLLECTION_GAMORA_POINT_SHOP, object: FirestoreStore.ListListener{
                override fun onSuccessGetData(arrData: ArrayList<Map<String, Any>>) {
                    val arrResult = ArrayList<PenaltyData>()
                    for(i in arrData.indices){
                        val getData = arrData[i]
                        val penaltyData = PenaltyData(AppConstants.TYPE_POINT_SHOP, getData[ID] as Long, getData[USER_ID] as String)
                        var value = getData[EMAIL]
                        if(value != null){
                            penaltyData.email = value as String
                        }
                        // The product's name is stored in the userName field, which is where the
                        // list shows it.
                        value = getData[Product.NAME]
                        if(value != null){
                            penaltyData.userName = value as String
                        }
                        value = getData[LOGIN_TYPE]
                        if(value != null){
                            penaltyData.loginType = value as String
                        }
                        value = getData[EventUserListData.ADDRESS]
                        if(value != null){
                            penaltyData.address = value as String
                        }
                        value = getData[EventUserListData.PHONE]
                        if(value != null){
                            penaltyData.phone = value as String
                        }
                        value = getData[CartEntry.COUNT]
                        if(value != null){
                            // Firestore returns whole numbers as Long; toInt keeps the low 32
                            // bits, so a count above Int.MAX_VALUE would wrap.
                            penaltyData.count = (value as Long).toInt()
                        }
                        value = getData[PRODUCT]
                        if(value != null){
                            penaltyData.product = value as String
                        }
                        value = getData[IS_FINISH]
                        if(value != null){
                            penaltyData.isFinish = value as Boolean
                        }

                        arrResult.add(penaltyData)
                    }
                    arrResult.reverse()
                    arrPenaltyData.postValue(arrResult)
                    isLoading.postValue(false)
                }

                override fun onFailGetData(exception: Exception) {
                    isLoading.postValue(false)
                }
            })
        }
    }

    /**
     * Same flow for penalty reports; the PenaltyType and DetailItemType names are parsed with
     * valueOf, which throws IllegalArgumentException on a name the enum lacks.
     */
    fun getPenaltyListData(){
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            val paths = ArrayList<PathItem>()
            paths.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
            FirestoreStore.getInstance().getCollectionStoreDatas(paths, AppConstants.COLLECTION_GAMORA_PENALTY, object: FirestoreStore.ListListener{
                override fun onSuccessGetData(arrData: ArrayList<Map<String, Any>>) {
                    val arrResult = ArrayList<PenaltyData>()
                    for(i in arrData.indices){
                        val getData = arrData[i]
                        // PENALTY_TYPE and TALK_ID are required in addition to ID and USER_ID.
                        val penaltyData = PenaltyData(AppConstants.TYPE_PENALTY, getData[ID] as Long, PenaltyType.valueOf(getData[PENALTY_TYPE] as String), getData[TALK_ID] as Long, getData[USER_ID] as String)
                        var value = getData[USER_NAME]
                        if(value != null){
                            penaltyData.userName = value as String
                        }
                        value = getData[REASON]
                        if(value != null){
                            penaltyData.reason = value as String
                        }
                        value = getData[PenaltyData.CONTENT]
                        if(value != null){
                            penaltyData.content = value as String
                        }
                        // originTalkID and parentReplyID are what penaltyTalk later uses to find
                        // how deep the reported item sits.
                        value = getData[ORIGIN_TALK_ID]
                        if(value != null){
                            penaltyData.originTalkID = value as Long
                        }
                        value = getData[PARENT_REPLY_ID]
                        if(value != null){
                            penaltyData.parentReplyID = value as Long
                        }
                        value = getData[LANGUAGE]
                        if(value != null){
                            penaltyData.language = value as String
                        }
                        // The stored verdict, read back so sendPenaltyTalk can write it and decide
                        // whether to flag the post.
                        value = getData[IS_PENALTY_RESULT]
                        if(value != null){
                            penaltyData.isPenaltyResult = value as Boolean
                        }
                        value = getData[IS_FINISH]
                        if(value != null){
                            penaltyData.isFinish = value as Boolean
                        }
                        value = getData[TALK_TYPE]
                        if(value != null){
                            penaltyData.talkType = DetailItemType.valueOf(value as String)
                        }

                        arrResult.add(penaltyData)
                    }
                    arrResult.reverse()
                    arrPenaltyData.postValue(arrResult)
                    isLoading.postValue(false)
                }

                override fun onFailGetData(exception: Exception) {
                    isLoading.postValue(false)
                }
            })
        }
    }

    /**
     * Writes IS_PENALTY = true onto the reported post, reply or re-reply, building the document
     * path from the talk type and reply depth.
     */
    fun penaltyTalk(penaltyData: PenaltyData){
        val data = LinkedHashMap<String, Any>()
        data[TalkData.IS_PENALTY] = true

        val paths = ArrayList<PathItem>()
        // The board of the reported post; a report that names none is taken as the device
        // language's.
        val language = penaltyData.language ?: Locale.getDefault().language

        // Reviews and other talk types use the same three depths and differ only in the second
        // collection. Example: originTalkID 10 and talkID 10 gives board/lang, review/10; talkID
        // 25 with no parent gives board/lang, review/10, reply/25; talkID 25 with parentReplyID 20
        // gives board/lang, review/10, reply/20, re-reply/25.
        if(penaltyData.talkType == DetailItemType.REVIEW){
            // The item is the top post itself when its id equals its origin id.
            if(penaltyData.originTalkID == penaltyData.talkID){
                paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, language))
                paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, penaltyData.talkID.toString()))
            }else{
                if(penaltyData.parentReplyID == null){
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, language))
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, penaltyData.originTalkID.toString()))
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, penaltyData.talkID.toString()))
                }else{
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, language))
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, penaltyData.originTalkID.toString()))
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, penaltyData.parentReplyID.toString()))
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_RE_REPLY, penaltyData.talkID.toString()))
                }
            }
        }else{
            // Same three cases as above, under the talk collection instead of the review
            // collection.
            if(penaltyData.originTalkID == penaltyData.talkID){
                paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, language))
                paths.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, penaltyData.talkID.toString()))
            }else{
                if(penaltyData.parentReplyID == null){
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, language))
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, penaltyData.originTalkID.toString()))
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, penaltyData.talkID.toString()))
                }else{
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, language))
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, penaltyData.originTalkID.toString()))
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, penaltyData.parentReplyID.toString()))
                    paths.add(PathItem(AppConstants.COLLECTION_GAMORA_RE_REPLY, penaltyData.talkID.toString()))
                }
            }
        }

        // On success this ends the loading started in sendPenaltyTalk and asks for a refresh; on
        // failure only loading ends, so the report stays marked finished while the post is not
        // flagged.
        FirestoreStore.getInstance().putStoreData(paths, data, object: FirestoreStore.PutListener{
            override fun onSuccessPutData() {
                isLoading.postValue(false)
                isRefresh.postValue(true)
            }

            override fun onFailPutData(exception: Exception) {
                isLoading.postValue(false)
            }

        })
    }

    /**
     * Starts two writes back to back without waiting: the admin copy of the order is marked
     * finished, and the user's copy gets SEND_DELIVER. Either one can succeed without the other;
     * the user notice follows only the second.
     */
    fun savePointMallResult(data: PenaltyData){
        var map = HashMap<String, Any>()
        map.put(IS_FINISH, true)

        var paths = ArrayList<PathItem>()
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_POINT_SHOP, data.penaltyID.toString()))

        FirestoreStore.getInstance().putStoreData(paths, map, object: FirestoreStore.PutListener{
            override fun onSuccessPutData() {
                // The local object changes only once the store confirms, so the list shows the
                // order finished only when the write held.
                data.isFinish = true
                isRefresh.postValue(true)
            }

            override fun onFailPutData(exception: Exception) {

            }
        })

        // A new map is built for the second write instead of editing the one passed to the first
        // call.
        map = HashMap<String, Any>()
        map.put(ShopOrder.SEND_DELIVER, true)

        paths.clear()
        // The user's own copy of the order sits under their auth document, keyed by the same
        // penaltyID as the admin copy.
        paths.add(PathItem(AppConstants.COLLECTION_AUTH, data.userID))
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_POINT_SHOP, data.penaltyID.toString()))

        FirestoreStore.getInstance().putStoreData(paths, map, object: FirestoreStore.PutListener{
            override fun onSuccessPutData() {
                // A confirmed delivery flag leads to a stored notice and a push.
                saveUserNotification(ReplyType.SHOP_DELIVER, data)
            }

            override fun onFailPutData(exception: Exception) {

            }
        })
    }

    /**
     * Marks an exit request finished. data.isFinish changes only after the store confirms the write.
     */
    fun saveResult(data: PenaltyData){
        val d = HashMap<String, Any>()
        d.put(IS_FINISH, true)

        val paths = ArrayList<PathItem>()
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
        // The exit document is addressed by penaltyID; a failed write leaves isFinish false and
        // posts no refresh.
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_EXIT, data.penaltyID.toString()))

        FirestoreStore.getInstance().putStoreData(paths, d, object: FirestoreStore.PutListener{
            override fun onSuccessPutData() {
                data.isFinish = true
                isRefresh.postValue(true)
            }

            override fun onFailPutData(exception: Exception) {

            }
        })


    }

    /**
     * save the send notification on the user
     * @param type notification type
     * @param data penalty data of the user
     */
    fun saveUserNotification(type: ReplyType, data: PenaltyData){
        viewModelScope.launch(Dispatchers.IO) {
            val map = LinkedHashMap<String, Any>()
            // The current time in milliseconds serves as both the notice's ID field and its
            // document name, so two notices for one user in the same millisecond land on the same
            // document.
            val id = Calendar.getInstance().timeInMillis

            map[NoticeItem.ID] = id
            map[NoticeItem.CHECK] = false
            map[NoticeItem.TYPE] = type
            map[NoticeItem.TALK_ID] = data.penaltyID
            // The product name is stored as the notice content only when the record has one.
            data.product?.apply {
                map[NoticeItem.CONTENT] = this
            }

            val paths = ArrayList<PathItem>()
            paths.add(PathItem(AppConstants.COLLECTION_AUTH, data.userID))
            paths.add(PathItem(AppConstants.COLLECTION_GAMORA_NOTIFICATON, id.toString()))

            FirestoreStore.getInstance().putStoreData(paths, map, object: FirestoreStore.PutListener{
                override fun onSuccessPutData() {
                    // The push is sent only after the notice document is stored and carries
                    // ReplyType.SHOP_DELIVER.
                    AdminNotifier.instance.sendPointMalltNotification(context, data.userID, ReplyType.SHOP_DELIVER)

                }

                override fun onFailPutData(exception: Exception) {
                }
            })
        }
    }

    /**
     * Records the admin's verdict on a report and marks it finished; loading stays on across the
     * follow-up write when the verdict is a penalty.
     */
    fun sendPenaltyTalk(penaltyData: PenaltyData){
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            val data = LinkedHashMap<String, Any>()
            data[IS_PENALTY_RESULT] = penaltyData.isPenaltyResult
            data[IS_FINISH] = true

            val paths = ArrayList<PathItem>()
            paths.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
            paths.add(PathItem(AppConstants.COLLECTION_GAMORA_PENALTY, penaltyData.penaltyID.toString()))

            FirestoreStore.getInstance().putStoreData(paths, data, object: FirestoreStore.PutListener{
                override fun onSuccessPutData() {
                    // Example: with isPenaltyResult true the report is closed and penaltyTalk then
                    // flags the post, clearing loading itself; with false the report is closed and
                    // loading is cleared here.
                    if(penaltyData.isPenaltyResult){
                        penaltyTalk(penaltyData)
                    }else{
                        isLoading.postValue(false)
                        isRefresh.postValue(true)
                    }
                }

                // A failed write changes nothing locally and skips penaltyTalk, so the post is not
                // flagged.
                override fun onFailPutData(exception: Exception) {
                    isLoading.postValue(false)
                }
            })
        }
    }

}
