/*
 * Admin-side loading of events and their participants, and recording of event winners. Each loader
 * runs on the IO dispatcher, sets isLoading, and builds a path of collection and document pairs
 * under the admin document. In the store callback it turns each raw map into a model object and
 * posts the list to LiveData, clearing isLoading on success or failure. Participant and winner
 * loads share arrEventUserData. saveResult writes the winning flag, and only after that write
 * succeeds does it post isRefresh and call saveUserNotification. That method stores a notice under
 * the user's auth record and then sends a push through AdminNotifier.
 */
package admin.penalty

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.NoticeItem
import app.keys.ReplyType
import app.todo2.AppConstants
import com.welvatia.thanos.auth.ThanosAuthManager
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.EventData
import model.EventType
import model.EventUserListData
import notification.AdminNotifier

/**
 * The context is kept only so it can be handed to AdminNotifier after a notice document is stored.
 */
class AdminEventViewModel(val context: Context) : ViewModel() {
    /**
     * Set true when each load starts and false in either callback; every write uses postValue
     * because the code runs off the main thread.
     */
    var isLoading = MutableLiveData<Boolean>()
    /**
     * Only ever posted true, after a successful saveResult; observers decide what to reload.
     */
    var isRefresh = MutableLiveData<Boolean>()

    var arrEventData = MutableLiveData<List<EventData>>()
    var arrEventUserData = MutableLiveData<List<EventUserListData>>()

    fun getEventList() {
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            // A single pair addresses the admin document, and the event collection is read beneath
            // it.
            val arrStore : ArrayList<PathItem> = ArrayList<PathItem>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
            }

            FirestoreStore.getInstance().getCollectionStoreDatas(arrStore, AppConstants.COLLECTION_GAMORA_EVENT, object : FirestoreStore.ListListener {
                override fun onSuccessGetData(data: ArrayList<MutableMap<String?, Any?>>) {
                    val arrTemp = ArrayList<EventData>()

                    for (map in data) {
                        // valueOf throws if the stored string is not an EventType name, and each
                        // as-cast throws if the field is missing or of another type. Such a throw
                        // leaves the callback before isLoading is cleared.
                        val eventType:EventType = EventType.valueOf(map[EventData.TYPE] as String)
                        // Firestore returns whole numbers as Long, so these fields are cast to
                        // Long, not Int.
                        val eventId: Long = map[EventData.EVENT_ID] as Long
                        val title = map.get(EventData.TITLE) as String
                        val eventUrl = map.get(EventData.EVENT_URL) as String
                        val startDate = map.get(EventData.START_DATE) as Long
                        val endDate = map.get(EventData.END_DATE) as Long

                        arrTemp.add(
                            EventData(
                                eventType,
                                eventId,
                                title,
                                eventUrl,
                                startDate,
                                endDate,
                            )
                        )
                    }

                    // newest events first
                    arrTemp.reverse()

                    arrEventData.postValue(arrTemp)
                    isLoading.postValue(false)
                }

                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                }

            })
        }
    }

    /**
     * Loads every participant of one event; eventId is also copied into each EventUserListData.
     */
    fun getEventUserList(eventId:Long) {
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val arrStore : ArrayList<PathItem> = ArrayList<PathItem>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
                // The event document is named by eventId's decimal string, so 42 becomes "42";
                // participants are read from the sub-collection under it.
                add(PathItem(AppConstants.COLLECTION_GAMORA_EVENT, eventId.toString()))
            }

            FirestoreStore.getInstance().getCollectionStoreDatas(arrStore, AppConstants.COLLECTION_GAMORA_PARTICIPANT, object : FirestoreStore.ListListener {
                override fun onSuccessGetData(data: ArrayList<MutableMap<String?, Any?>>) {
                    val arrTemp = ArrayList<EventUserListData>()

                    for (map in data) {
                        // uid, loginType and email are required: a null or missing value makes the
                        // cast throw and aborts the whole list.
                        val uid = map.get("uid") as String
                        val loginType = ThanosAuthManager.LOGIN_TYPE.valueOf(map.get("loginType") as String)
                        val email = map.get("email") as String

                        val info = EventUserListData(
                            eventId,
                            uid,
                            loginType,
                            email,
                        )

                        // Optional fields use ?.apply, so an absent or null key leaves the
                        // EventUserListData default untouched instead of failing.
                        map["regData"]?.apply {
                            info.regDate = this as String
                        }
                        map["name"]?.apply {
                            info.name = this as String
                        }
                        map[EventUserListData.IS_WINNING]?.apply {
                            info.isWinning = this as Boolean
                        }
                        map[EventUserListData.ADDRESS]?.apply {
                            info.address = this as String
                        }
                        map[EventUserListData.PHONE]?.apply {
                            info.phone = this as String
                        }
                        arrTemp.add(info)
                    }

                    // The whole list is posted at once, replacing whatever arrEventUserData held
                    // before.
                    arrEventUserData.postValue(arrTemp)
                    isLoading.postValue(false)
                }

                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                }

            })
        }
    }

    /**
     * Winners are the participants whose document saveResult marked winning. They are posted to
     * the same arrEventUserData as participants, so the list on screen is whichever load finished
     * last.
     */
    fun getEventWinningUserList(eventId:Long)
    {
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val arrStore : ArrayList<PathItem> = ArrayList<PathItem>().apply {
                add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
                add(PathItem(AppConstants.COLLECTION_GAMORA_EVENT, eventId.toString()))
            }

            FirestoreStore.getInstance().getCollectionStoreDatas(arrStore, AppConstants.COLLECTION_GAMORA_PARTICIPANT, object : FirestoreStore.ListListener {
                override fun onSuccessGetData(data: ArrayList<MutableMap<String?, Any?>>) {
                    val arrTemp = ArrayList<EventUserListData>()

                    for (map in data) {
                        val uid = map.get("uid") as String
                        val loginType = ThanosAuthManager.LOGIN_TYPE.valueOf(map.get("loginType") as String)
                        val email = map.get("email") as String

                        val info = EventUserListData(
                            eventId,
                            uid,
                            loginType,
                            email,
                        )

                        // Unlike the full participant load, this reads the prize into
                        // winningProduct and does not read the registration field.
                        map["name"]?.apply {
                            info.name = this as String
                        }
                        map[EventUserListData.IS_WINNING]?.apply {
                            info.isWinning = this as Boolean
                        }
                        map[EventUserListData.ADDRESS]?.apply {
                            info.address = this as String
                        }
                        map[EventUserListData.PHONE]?.apply {
                            info.phone = this as String
                        }
                        map[EventUserListData.PRODUCT]?.apply {
                            info.winningProduct = this as String
                        }
                        // Filtering is done on the client: every participant is fetched and only
                        // those with isWinning true are kept. A document without the flag keeps
                        // the EventUserListData default.
                        if (info.isWinning) arrTemp.add(info)
                    }

                    arrEventUserData.postValue(arrTemp)
                    isLoading.postValue(false)
                }

                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                }

            })
        }
    }

    /**
     * The winning flag and the prize are sent; the other participant fields are not part of this
     * write.
     */
    fun saveResult(data: EventUserListData)
    {
        // saveResult does not launch a coroutine, so the map is built on the caller's thread
        // before the store call.
        val storeMap = HashMap<String, Any>()
        // Always true; no path in this class writes the flag back to false.
        storeMap.put(EventUserListData.IS_WINNING, true)
        // The prize key is sent only when winningProduct is non-null.
        data.winningProduct?.apply { storeMap.put(EventUserListData.PRODUCT, this) }

        // Three pairs reach the one participant document, which is named by the user's uID.
        val arrStore : ArrayList<PathItem> = ArrayList<PathItem>().apply {
            add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
            add(PathItem(AppConstants.COLLECTION_GAMORA_EVENT, data.eventID.toString()))
            add(PathItem(AppConstants.COLLECTION_GAMORA_PARTICIPANT, data.uID))
        }

        FirestoreStore.getInstance().putStoreData(arrStore, storeMap, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                // The local object is marked only after the write succeeds, so a failed write
                // leaves it unchanged and sends no notice.
                data.isWinning = true

                isRefresh.postValue(true)
                // The notification type is fixed to EVENT for event results.
                saveUserNotification(ReplyType.EVENT, data)
            }

            override fun onFailPutData(e: Exception) {
            }

        })
    }

    /**
     * Can be called directly as well as from saveResult; it needs data.uID and data.eventID, and
     * the remaining notice fields are optional.
     */
    fun saveUserNotification(type:ReplyType, data:EventUserListData)
    {
        viewModelScope.launch(Dispatchers.IO)
        {
            // linkedMapOf keeps the insertion order of the notice fields.
            val storeMap = linkedMapOf<String, Any?>()
            // The same millisecond value is both the notice ID and the document name, so the two
            // always match. Two notices made for one user in the same millisecond would address
            // the same document.
            val idTime = Calendar.getInstance().timeInMillis            //캘린더로 timemillis 불러옴

            storeMap.apply {
                put(NoticeItem.ID, idTime)
                put(NoticeItem.CHECK, false)
                put(NoticeItem.TYPE, type)
                put(NoticeItem.TALK_ID, data.eventID)
                // Each optional field is stored only when non-null; the prize goes under the
                // REPLY_USER key.
                data.winningNotiMsg?.apply { put(NoticeItem.CONTENT, this) }
                data.winningProduct?.apply { put(NoticeItem.REPLY_USER, this) }
                data.limitDate?.apply { put(NoticeItem.EVENT_LIMIT_DATE, this) }
                data.needAddress?.apply { put(NoticeItem.EVENT_NEED_ADDRESS, this) }
            }

            val arrStore : ArrayList<PathItem> = ArrayList<PathItem>().apply {
                // The notice is stored in the notification sub-collection under the user's auth
                // document.
                add(PathItem(AppConstants.COLLECTION_AUTH, data.uID))
                add(PathItem(AppConstants.COLLECTION_GAMORA_NOTIFICATON, idTime.toString()))
            }

            FirestoreStore.getInstance().putStoreData(arrStore, storeMap, object : FirestoreStore.PutListener {
                override fun onSuccessPutData() {
                    // The push goes out only after the notice document is stored, and it always
                    // uses EVENT, whatever type was passed in.
                    AdminNotifier.instance.sendEventNotification(context, data.uID, ReplyType.EVENT)
                }

                override fun onFailPutData(e: Exception) {
                }

            })
        }
    }
}
