/*
 * Reads and writes Cloud Firestore data addressed by chains of collection/document pairs, through
 * one shared FirebaseFirestore handle. Public methods pass the path to private helpers that extend
 * a DocumentReference one PathItem per recursive step, or fold the path in a single pass. At the
 * last step a helper starts a read, write or delete. Each helper attaches success and failure
 * callbacks that change the result into what the caller's listener expects, such as data maps, raw
 * snapshots or a bare success signal. Nothing is returned synchronously, so every outcome reaches
 * the caller only through its listener.
 */
package app.firestore

import app.filter.ConditionItem
import app.filter.ConditionType
import app.filter.PathItem
import log.Logger
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions

class FirestoreStore {

    companion object {
        val instance = FirestoreStore()
        @JvmName("getStore") fun getInstance() = instance
    }


    /**
     * Every reference and query in this class starts from this handle, so all calls go to the
     * default Firebase app's database.
     */
    val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()


    /**
     * These nested interfaces only re-expose the FirestoreListeners contracts under this class's
     * name. The calls below rely on onSuccessGetData and onFailGetData for reads, and on
     * onSuccessPutData, onFailPutData and onSuccessDeleteData for writes.
     */
    interface DocumentListener : FirestoreListeners.DocumentListener

    interface DeleteListener : FirestoreListeners.DeleteListener

    interface PutListener : FirestoreListeners.PutListener

    interface ListListener : FirestoreListeners.ListListener

    interface DocumentListListener : FirestoreListeners.DocumentListListener

    // Adapters with empty defaults, for callers that override only what they need and read the
    // snapshots themselves.
    abstract class FirestorePutListener : PutListener {
        override fun onFailPutData(exception: Exception) {}
        override fun onSuccessPutData() {}
    }

    abstract class FirestoreDeleteListener : DeleteListener {
        override fun onFailGetData(exception: Exception) {}
        override fun onSuccessDeleteData() {}
    }

    /**
     * This listener stands alone and extends none of the interfaces above. The snapshot overload
     * of getDocumentStoreData hands it the raw DocumentSnapshot, even when that document does not
     * exist.
     */
    abstract class DocumentGetListener {
        abstract fun onSuccessGetDocument(document: DocumentSnapshot)
        open fun onFailGetData(e: Exception) {}
    }

    /**
     * Bridges DocumentListListener to a single abstract method: the snapshot list that the cursor
     * query delivers is forwarded to onSuccessGetQuery. An empty result goes to onFailGetData
     * instead, which does nothing here unless a subclass overrides it.
     */
    abstract class QueryGetListener : DocumentListListener {
        abstract fun onSuccessGetQuery(list: List<DocumentSnapshot>?)
        override fun onSuccessGetData(list: ArrayList<DocumentSnapshot>) = onSuccessGetQuery(list)
        override fun onFailGetData(e: Exception) {}
    }

    /**
     * Receives the raw snapshots of one subcollection read. The list is handed over even when it
     * is empty, and the empty case is not reported as a failure.
     */
    abstract class CollectionGetListener {
        abstract fun onSuccessGetQuery(list: MutableList<DocumentSnapshot?>?)
        open fun onFailGetData(e: Exception) {}
    }

    // Walks the path one collection/document pair per call until the last entry is reached.
    private fun fetchDocumentAt(reference: DocumentReference?, path: List<PathItem>, fieldName: Int, listener: DocumentListener) {
        // At depth 0 there is no parent yet, so the pair is resolved from the database root.
        // Deeper steps nest under the reference built by the previous call. Example:
        // [(users,u1),(posts,p9)] builds users/u1, then users/u1/posts/p9. An empty path throws
        // IndexOutOfBoundsException at path[0].
        val newReference = if (reference != null) {
            reference.collection(path[fieldName].collection)
                .document(path[fieldName].document)
        } else {
            firestore.collection(path[fieldName].collection)
                .document(path[fieldName].document)
        }

        // Only the reference for the final PathItem is read. Earlier entries just narrow the
        // reference and recurse with the next index.
        if(fieldName == path.size-1) {
            newReference.get()
                .addOnSuccessListener { document ->
                    onDocumentSuccess(listener, document)
                }
                .addOnFailureListener { exception ->
                    onDocumentFailure(listener, exception)
                }
        }else{
            fetchDocumentAt(newReference, path, fieldName+1,listener)
        }
    }

    /**
     * Reads every document of one top-level collection. The listener gets either the list of data
     * maps or the "LIST EMPTY" failure.
     */
    private fun fetchCollection(collection: String,listener: ListListener){
        firestore.collection(collection).get()
            .addOnSuccessListener {documents ->
                onCollectionSuccess(listener,documents)
            }
            .addOnFailureListener { exception ->
                onCollectionFailure(listener, exception)
            }
    }

    /**
     * Walks path the same way as fetchDocumentAt. It then reads the subcollection named collection
     * under the final document, not that document itself.
     */
    private fun fetchSubCollection(reference: DocumentReference?, collection: String,path: List<PathItem>, fieldName: Int,orderBy: String?,listener: ListListener){

        val newReference = if (reference != null) {
            reference.collection(path[fieldName].collection)
                .document(path[fieldName].document)
        } else {
            firestore.collection(path[fieldName].collection)
                .document(path[fieldName].document)
        }
        if(fieldName == path.size-1){
            // With orderBy, the results come sorted by that field, largest first. Firestore leaves
            // out documents that lack the field entirely.
            if(orderBy!=null) {
                newReference.collection(collection).orderBy(orderBy, Query.Direction.DESCENDING).get()
                    .addOnSuccessListener { documents ->
                        onSubCollectionOrderedSuccess(listener, documents)

                    }
                    .addOnFailureListener { exception ->
                        onSubCollectionOrderedFailure(listener, exception)
                    }
            }else{
                newReference.collection(collection).get()
                    .addOnSuccessListener {documents ->
                        onSubCollectionSuccess(listener,documents)
                    }
                    .addOnFailureListener { exception ->
                        onSubCollectionFailure(listener, exception)
                    }
            }
        }else{
            fetchSubCollection(newReference,collection,path,fieldName+1,orderBy,listener)
        }
    }
    /**
     * Builds a filtered query on the collection id and caps it at limit results. With pathLists
     * set, id is looked up under the document that the pairs lead to. With pathLists null, id is a
     * top-level collection and i is not used.
     */
    private fun queryWithLimit(newDocumentReference: DocumentReference?, id: String, pathLists: List<PathItem>?, conditions: List<ConditionItem>, i: Int, limit:Int, orderBy: String?, callBack: ListListener){


        // The query is local to each recursive call. Only the final call, which reaches the else
        // branch below, builds and runs it.
        var query:Query?=null
        val newReference :DocumentReference? = if(pathLists!=null) {
            if(newDocumentReference!=null) {
                newDocumentReference.collection(pathLists[i].collection)
                    .document(pathLists[i].document)
            }else{
                firestore.collection(pathLists[i].collection)
                    .document(pathLists[i].document)
            }
        }else {
            // With no path, the query starts on the root collection straight away, and
            // newReference stays null. That is why every later step uses ?. on newReference.
            query = firestore.collection(id)
            null
        }

        // Recursion stops at the last pair, or at once when pathLists is null, because the null
        // check short-circuits the index comparison.
        if(pathLists!=null && i !=pathLists.size-1){

            queryWithLimit(newReference,id,pathLists,conditions,i+1,limit,orderBy, callBack)

        }else{
                // Filters are chained in list order, and each one narrows the query built so far.
                // A null condition or value throws NullPointerException at the !! before any
                // request is sent. A condition whose type matches no branch adds no filter.
                for (j in 0..conditions.size-1) {
                    Logger.d(
                        "getQueryDatas: " + j + "conditionType =" + conditions[j].toString() + " value =" + conditions[j].value + conditions[j].conditionType
                    )
                    when(conditions[j].conditionType){
                        ConditionType.EQUAL -> {
                            // The first filter on a path-based query has no query to extend yet,
                            // so it starts from the subcollection id under the resolved document.
                            query = if(query==null) {
                                newReference?.collection(id)?.whereEqualTo(conditions[j].condition!!, conditions[j].value!!)
                            }else{
                                query?.whereEqualTo(conditions[j].condition!!, conditions[j].value!!)
                            }

                        }
                        ConditionType.LESS -> {
                            query = if(query==null) {
                                newReference?.collection(id)?.whereLessThan(conditions[j].condition!!, conditions[j].value!!)
                            }else{
                                query?.whereLessThan(conditions[j].condition!!, conditions[j].value!!)
                            }

                        }
                        ConditionType.GREATER->{
                            query = if(query==null) {
                                newReference?.collection(id)?.whereGreaterThan(conditions[j].condition!!, conditions[j].value!!)
                            }else{
                                query?.whereGreaterThan(conditions[j].condition!!, conditions[j].value!!)
                            }

                        }
                        ConditionType.LESS_EQUAL->{
                            query = if(query==null) {
                                newReference?.collection(id)?.whereLessThanOrEqualTo(conditions[j].condition!!, conditions[j].value!!)
                            }else{
                                query?.whereLessThanOrEqualTo(conditions[j].condition!!, conditions[j].value!!)
                            }

                        }
                        ConditionType.GREATER_EQUAL->{
                            query = if(query==null) {
                                newReference?.collection(id)?.whereGreaterThanOrEqualTo(conditions[j].condition!!, conditions[j].value!!)
                            }else{
                                query?.whereGreaterThanOrEqualTo(conditions[j].condition!!, conditions[j].value!!)
                            }

                        }
                        ConditionType.ARRAY_CONTAIN->{
                            query = if(query==null) {
                                newReference?.collection(id)?.whereArrayContains(conditions[j].condition!!, conditions[j].value!!)
                            }else{
                                query?.whereArrayContains(conditions[j].condition!!, conditions[j].value!!)
                            }


                        }
                    }

                }
                // With no conditions on a path-based query, the whole subcollection is read.
                if (query == null) query = newReference?.collection(id)
                if (orderBy != null) {
                    // The ordering is applied after the filters. Firestore may reject some
                    // combinations of range filters and ordering, or ask for a composite index.
                    // Such a rejection arrives through onLimitedQueryFailure.
                    query = query?.orderBy(orderBy, Query.Direction.DESCENDING)
                }
                // Example: limit 10 with orderBy "createdAt" returns at most the 10 documents with
                // the largest createdAt that pass the filters.
                query = query?.limit(limit.toLong())
                // At this point the query is built from either the root collection or a resolved
                // document. An empty non-null pathLists has already thrown at pathLists[0].
                query!!.get()
                    .addOnSuccessListener { documents ->
                        onLimitedQuerySuccess(callBack,documents)
                    }
                    .addOnFailureListener { exception ->
                        onLimitedQueryFailure(callBack,exception)
                    }



        }

    }
    /**
     * Works like queryWithLimit, but pages with a cursor and delivers DocumentSnapshots, so the
     * caller can pass the last snapshot back as the next cursor. A null cursors value means no
     * paging and no limit. This is the form getQueryStoreData uses with a QueryGetListener.
     */
    private fun queryWithCursor(newDocumentReference: DocumentReference?, id: String, pathLists: List<PathItem>?, conditions: List<ConditionItem>, i: Int, cursors: LimitItem?, orderBy: String?, callBack: DocumentListListener){


        var query:Query?=null
        val newReference :DocumentReference? = if(pathLists!=null) {
            if(newDocumentReference!=null) {
                newDocumentReference.collection(pathLists[i].collection)
                    .document(pathLists[i].document)
            }else{
                firestore.collection(pathLists[i].collection)
                    .document(pathLists[i].document)
            }
        }else {
            query = firestore.collection(id)
            null
        }

        if(pathLists!=null && i !=pathLists.size-1){

            queryWithCursor(newReference,id,pathLists,conditions,i+1,cursors,orderBy, callBack)

        }else{
            // With no conditions, only the path-based case needs a starting query. A root query
            // was already set when pathLists is null.
            if(conditions.size>0) {
                for (j in 0..conditions.size - 1) {
                    Logger.d(
                        "getQueryDatas: " + j + "conditionType =" + conditions[j].toString() + " value =" + conditions[j].value + conditions[j].conditionType
                    )
                    when (conditions[j].conditionType) {
                        ConditionType.EQUAL -> {
                            query = if (query == null) {
                                newReference?.collection(id)
                                    ?.whereEqualTo(conditions[j].condition!!, conditions[j].value!!)
                            } else {
                                query?.whereEqualTo(conditions[j].condition!!, conditions[j].value!!)
                            }

                        }

                        ConditionType.LESS -> {
                            query = if (query == null) {
                                newReference?.collection(id)
                                    ?.whereLessThan(conditions[j].condition!!, conditions[j].value!!)
                            } else {
                                query?.whereLessThan(conditions[j].condition!!, conditions[j].value!!)
                            }

                        }

                        ConditionType.GREATER -> {
                            query = if (query == null) {
                                newReference?.collection(id)?.whereGreaterThan(
                                    conditions[j].condition!!,
                                    conditions[j].value!!
                                )
                            } else {
                                query?.whereGreaterThan(
                                    conditions[j].condition!!,
                                    conditions[j].value!!
                                )
                            }

                        }

                        ConditionType.LESS_EQUAL -> {
                            query = if (query == null) {
                                newReference?.collection(id)?.whereLessThanOrEqualTo(
                                    conditions[j].condition!!,
                                    conditions[j].value!!
                                )
                            } else {
                                query?.whereLessThanOrEqualTo(
                                    conditions[j].condition!!,
                                    conditions[j].value!!
                                )
                            }

                        }

                        ConditionType.GREATER_EQUAL -> {
                            query = if (query == null) {
                                newReference?.collection(id)?.whereGreaterThanOrEqualTo(
                                    conditions[j].condition!!,
                                    conditions[j].value!!
                                )
                            } else {
                                query?.whereGreaterThanOrEqualTo(
                                    conditions[j].condition!!,
                                    conditions[j].value!!
                                )
                            }

                        }

                        ConditionType.ARRAY_CONTAIN -> {
                            query = if (query == null) {
                                newReference?.collection(id)
                                    ?.whereArrayContains(conditions[j].condition!!, conditions[j].value!!)
                            } else {
                                query?.whereArrayContains(
                                    conditions[j].condition!!,
                                    conditions[j].value!!
                                )
                            }


                        }
                    }

                }
            }
            else{
                if (newReference != null) {
                    query = newReference.collection(id)
                }
            }
            if (orderBy != null) {
                query = query?.orderBy(orderBy, Query.Direction.DESCENDING)
            }
            // Paging applies only when a cursor object is given. Example with limitCount 20:
            // lastItem null returns the first 20 results, and passing the 20th back as lastItem
            // returns the next 20, in the same order.
            if(cursors!=null) {
                // startAfter excludes the cursor item itself, so a page never repeats the last
                // entry of the page before.
                query = if(cursors?.lastItem!=null) {
                    query?.startAfter(cursors?.lastItem!!)
                }else{
                    query
                }

                // A LimitItem whose limitCount is null throws NullPointerException here, before
                // the request is sent.
                query = query?.limit(cursors?.limitCount!!.toLong())

            }

            // Without orderBy the results follow Firestore's default order by document ID, and the
            // cursor pages through that order.
            query!!.get()
                .addOnSuccessListener { documents ->
                    onCursorQuerySuccess(callBack,documents)
                }
                .addOnFailureListener { exception ->
                    onCursorQueryFailure(callBack,exception)
                }



        }

    }
    /**
     * Same filter chaining as queryWithLimit, but with no ordering and no limit, so every matching
     * document of the collection id is returned as a data map.
     */
    private fun queryAt(newDocumentReference: DocumentReference?, id: String, pathLists: List<PathItem>?, conditions: List<ConditionItem>, i: Int, callBack: ListListener) {


        var query:Query?=null
        val newReference :DocumentReference? = if(pathLists!=null) {
            if(newDocumentReference!=null) {
                newDocumentReference.collection(pathLists[i].collection)
                    .document(pathLists[i].document)
            }else{
                firestore.collection(pathLists[i].collection)
                    .document(pathLists[i].document)
            }
        }else {
            query = firestore.collection(id)
            null
        }


        if(pathLists!=null && i !=pathLists.size-1){

            queryAt(newReference,id,pathLists,conditions,i+1,callBack)

        }else{
            for (j in 0..conditions.size-1) {
                Logger.d(
                    "getQueryDatas: " + j + "conditionType =" + conditions[j].toString() + " value =" + conditions[j].value + conditions[j].conditionType
                )
                when(conditions[j].conditionType){
                    ConditionType.EQUAL -> {
                        query = if(query==null) {
                            newReference?.collection(id)?.whereEqualTo(conditions[j].condition!!, conditions[j].value!!)
                        }else{
                            query?.whereEqualTo(conditions[j].condition!!, conditions[j].value!!)
                        }

                    }
                    ConditionType.LESS -> {
                        query = if(query==null) {
                            newReference?.collection(id)?.whereLessThan(conditions[j].condition!!, conditions[j].value!!)
                        }else{
                            query?.whereLessThan(conditions[j].condition!!, conditions[j].value!!)
                        }

                    }
                    ConditionType.GREATER->{
                        query = if(query==null) {
                            newReference?.collection(id)?.whereGreaterThan(conditions[j].condition!!, conditions[j].value!!)
                        }else{
                            query?.whereGreaterThan(conditions[j].condition!!, conditions[j].value!!)
                        }

                    }
                    ConditionType.LESS_EQUAL->{
                        query = if(query==null) {
                            newReference?.collection(id)?.whereLessThanOrEqualTo(conditions[j].condition!!, conditions[j].value!!)
                        }else{
                            query?.whereLessThanOrEqualTo(conditions[j].condition!!, conditions[j].value!!)
                        }

                    }
                    ConditionType.GREATER_EQUAL->{
                        query = if(query==null) {
                            newReference?.collection(id)?.whereGreaterThanOrEqualTo(conditions[j].condition!!, conditions[j].value!!)
                        }else{
                            query?.whereGreaterThanOrEqualTo(conditions[j].condition!!, conditions[j].value!!)
                        }

                    }
                    ConditionType.ARRAY_CONTAIN->{
                        query = if(query==null) {
                            newReference?.collection(id)?.whereArrayContains(conditions[j].condition!!, conditions[j].value!!)
                        }else{
                            query?.whereArrayContains(conditions[j].condition!!, conditions[j].value!!)
                        }


                    }
                }

            }
            // With no conditions the whole subcollection under the resolved document is read. This
            // line has no effect when pathLists is null, because the root query is already set.
            if (query == null) query = newReference?.collection(id)
            query!!.get()
                .addOnSuccessListener { documents ->
                    if (documents.isEmpty) {
                        Logger.d( "onSuccess: LIST EMPTY")
                        // An empty result is reported through onFailGetData with "LIST EMPTY", not
                        // as a success with an empty list. Callers must tell this apart from a
                        // real failure by the exception.
                        callBack.onFailGetData(Exception("LIST EMPTY"))
                    } else {
                        val types = documents.documents
                        val dataList = ArrayList<Map<String, Any>>()

                        for (type in types) {

                            // The data is non-null for documents that come back in a query
                            // snapshot, so the !! does not throw here.
                            dataList.add(type.data!!)
                        }
                        Logger.d( "onSuccess: $types")
                        callBack.onSuccessGetData(dataList)
                    }                }
                .addOnFailureListener { exception ->
                    Logger.e( "get failed with ", exception.message)
                    callBack.onFailGetData(exception)
                }



        }

    }

    /**
     * Removes the single field id from the document at the end of path. The document and its other
     * fields are kept.
     */
    private fun deleteFieldAt(newDocumentReference: DocumentReference?, path: List<PathItem>, id: String, i: Int, callback:DeleteListener){

        val newReference :DocumentReference? = if(newDocumentReference!=null) {
            newDocumentReference.collection(path[i].collection)
                .document(path[i].document)
        } else {
            firestore.collection(path[i].collection)
                .document(path[i].document)
        }
        if(i==path.size-1){
            // FieldValue.delete() as a map value tells update to drop that key. Example: ("score"
            // to delete) removes only the score field.
            val updates = hashMapOf(
                id to FieldValue.delete()

            )

            // update fails when the document does not exist, so deleting a field of a missing
            // document goes to onFailGetData.
            newReference?.update(updates)
                ?.addOnSuccessListener { onDeleteFieldSuccess(callback,it) }
                ?.addOnFailureListener {onDeleteFieldFailure(callback, it)}
        }else{
            deleteFieldAt(newReference,path,id,i+1,callback)
        }
    }

    /**
     * Writes data into the document at the end of path. With SetOptions.merge() only the given
     * keys are overwritten, other fields are kept, and the document is created if it is absent.
     */
    private fun setDocumentMergeAt(newDocumentReference: DocumentReference?, path: List<PathItem>, i: Int, data: Map<String, Any>, callback:PutListener){

        val newReference :DocumentReference? = if(newDocumentReference!=null) {
            newDocumentReference.collection(path[i].collection)
                .document(path[i].document)
        } else {
            firestore.collection(path[i].collection)
                .document(path[i].document)

        }
        if(i==path.size-1){
            newReference?.set(data, SetOptions.merge())
                ?.addOnSuccessListener {onPutSuccess(callback, it)}
                ?.addOnFailureListener { onPutFailure(callback, it)}
        }else{
            setDocumentMergeAt(newReference,path,i+1,data,callback)
        }
    }
    /**
     * Adds data to the array field id of the document at the end of path, through update.
     */
    private fun arrayUnionAt(newDocumentReference: DocumentReference?, path: List<PathItem>, i: Int, id: String, data: Any, callback:PutListener){

        val newReference :DocumentReference? = if(newDocumentReference!=null) {
            newDocumentReference.collection(path[i].collection)
                .document(path[i].document)
        } else {
            firestore.collection(path[i].collection)
                .document(path[i].document)

        }
        if(i==path.size-1){
            // arrayUnion adds the value only if an equal element is not already in the array, so
            // calling it twice leaves one copy. Because this is an update, a missing document
            // gives onFailPutData.
            newReference?.update(id, FieldValue.arrayUnion(data))
                ?.addOnSuccessListener {onArrayUnionSuccess(callback,it) }
                ?.addOnFailureListener { onArrayUnionFailure(callback, it)}
        }else{
            arrayUnionAt(newReference,path,i+1,id,data,callback)
        }
    }


    /**
     * Mirror of arrayUnionAt: the value is taken out of the array field id of the document at the
     * end of path.
     */
    private fun arrayRemoveAt(newDocumentReference: DocumentReference?, path: List<PathItem>, i: Int, id: String, data: Any, callback:PutListener){

        val newReference :DocumentReference? = if(newDocumentReference!=null) {
            newDocumentReference.collection(path[i].collection)
                .document(path[i].document)
        } else {
            firestore.collection(path[i].collection)
                .document(path[i].document)

        }
        if(i==path.size-1){
            // arrayRemove deletes every element equal to data, and a value that is not present is
            // not an error. Because this is an update, a missing document fails.
            newReference?.update(id, FieldValue.arrayRemove(data))
                ?.addOnSuccessListener {onArrayRemoveSuccess(callback,it) }
                ?.addOnFailureListener { onArrayRemoveFailure(callback, it)}
        }else{
            arrayRemoveAt(newReference,path,i+1,id,data,callback)
        }
    }

    /**
     * Deletes the document at the end of path. Firestore leaves that document's subcollections in
     * place.
     */
    private fun deleteDocumentAt(newDocumentReference: DocumentReference?, path: List<PathItem>, i: Int, callback:DeleteListener){

        val newReference :DocumentReference? = if(newDocumentReference!=null) {
            newDocumentReference.collection(path[i].collection)
                .document(path[i].document)
        } else {
            firestore.collection(path[i].collection)
                .document(path[i].document)

        }
        if(i==path.size-1){
            // Firestore reports success even when the document did not exist. Both outcomes reach
            // the DeleteListener through the callbacks below.
            newReference?.delete()
                ?.addOnSuccessListener { onDeleteDocumentSuccess(callback, it) }
                ?.addOnFailureListener { onDeleteDocumentFailure(callback, it) }
        }else{
            deleteDocumentAt(newReference,path,i+1,callback)
        }
    }

    /**
     * Handles the result of queryWithLimit: every document is turned into its data map, in query
     * order, and the list goes to the ListListener in a single call.
     */
    private fun onLimitedQuerySuccess(
        callback: ListListener,
        documents: QuerySnapshot
    ) {
        // An empty page is sent to onFailGetData as "LIST EMPTY", the same rule the other list
        // reads follow.
        if (documents.isEmpty) {
            Logger.d( "onSuccess: LIST EMPTY")
            callback.onFailGetData(Exception("LIST EMPTY"))
        } else {
            val types = documents.documents
            val dataList = ArrayList<Map<String, Any>>()

            for (type in types) {

                dataList.add(type.data!!)
            }
            Logger.d( "onSuccess: $types")
            callback.onSuccessGetData(dataList)
        }
    }

    private fun onLimitedQueryFailure(
        callback: ListListener,
        it: Exception
    ) {
        Logger.e( "get failed with ", it.message)
        callback.onFailGetData(it)
    }

    /**
     * Handles the result of queryWithCursor. The snapshots themselves are copied into an
     * ArrayList, not their data, so IDs and cursors stay available to the caller.
     */
    private fun onCursorQuerySuccess(
        callback: DocumentListListener,
        documents: QuerySnapshot
    ) {
        if (documents.isEmpty) {
            Logger.d( "onSuccess: LIST EMPTY")
            callback.onFailGetData(Exception("LIST EMPTY"))
        } else {
            val types = documents.documents
            val dataList = ArrayList<DocumentSnapshot>()

            for (type in types) {

                dataList.add(type)
            }
            Logger.d( "onSuccess: $types")
            callback.onSuccessGetData(dataList)
        }
    }

    private fun onCursorQueryFailure(
        callback: DocumentListListener,
        it: Exception
    ) {
        Logger.e( "get failed with ", it.message)
        callback.onFailGetData(it)
    }

    /**
     * Turns a single-document read into either its data map or a failure. A snapshot of a missing
     * document counts as a failure here, unlike the DocumentGetListener overload.
     */
    private fun onDocumentSuccess(
        callback: DocumentListener,
        document: DocumentSnapshot?
    ) {
        if (document != null) {
            // exists() guarantees non-null data, which the !! below relies on.
            if (document.exists()) {
                callback.onSuccessGetData(document.data!!)

            } else {

                // Both a missing document and a null snapshot give the same "No Such Document"
                // exception, so callers cannot tell the two apart.
                callback.onFailGetData(Exception("No Such Document"))
            }
        } else {
            callback.onFailGetData(Exception("No Such Document"))
        }

    }

    private fun onDocumentFailure(
        callback: DocumentListener,
        it: Exception
    ) {
        Logger.e( "get failed with ", it.message)
        callback.onFailGetData(it)
    }

    /**
     * This handler and the two subcollection handlers below follow the same rule as
     * onLimitedQuerySuccess: an empty snapshot is a "LIST EMPTY" failure, and anything else
     * becomes one list of data maps.
     */
    private fun onCollectionSuccess(
        callback: ListListener,
        documents: QuerySnapshot
    ) {
        if (documents.isEmpty) {
            Logger.d( "onSuccess: LIST EMPTY")
            callback.onFailGetData(Exception("LIST EMPTY"))
        } else {
            val types = documents.documents
            val dataList = ArrayList<Map<String, Any>>()

            for (type in types) {

                dataList.add(type.data!!)
            }
            Logger.d( "onSuccess: $types")
            callback.onSuccessGetData(dataList)
        }
    }

    private fun onCollectionFailure(
        callback: ListListener,
        it: Exception
    ) {
        Logger.e( "get failed with ", it.message)
        callback.onFailGetData(it)
    }

    private fun onSubCollectionSuccess(
        callback: ListListener,
        documents: QuerySnapshot
    ) {
        if (documents.isEmpty) {
            Logger.d( "onSuccess: LIST EMPTY")
            callback.onFailGetData(Exception("LIST EMPTY"))
        } else {
            val types = documents.documents
            val dataList = ArrayList<Map<String, Any>>()

            for (type in types) {

                dataList.add(type.data!!)
            }
            Logger.d( "onSuccess: $types")
            callback.onSuccessGetData(dataList)
        }
    }

    private fun onSubCollectionFailure(
        callback: ListListener,
        it: Exception
    ) {
        Logger.e( "get failed with ", it.message)
        callback.onFailGetData(it)
    }


    private fun onSubCollectionOrderedSuccess(
        callback: ListListener,
        documents: QuerySnapshot
    ) {
        if (documents.isEmpty) {
            Logger.d( "onSuccess: LIST EMPTY")
            callback.onFailGetData(Exception("LIST EMPTY"))
        } else {
            val types = documents.documents
            val dataList = ArrayList<Map<String, Any>>()

            for (type in types) {

                dataList.add(type.data!!)
            }
            Logger.d( "onSuccess: $types")
            callback.onSuccessGetData(dataList)
        }
    }

    private fun onSubCollectionOrderedFailure(
        callback: ListListener,
        it: Exception
    ) {
        Logger.e( "get failed with ", it.message)
        callback.onFailGetData(it)
    }


    /**
     * Write tasks complete with no value, so only completion is passed on. The Void argument
     * exists to match the task callback shape.
     */
    private fun onPutSuccess(
        callback: PutListener,
        it: Void?
    ) {
        callback.onSuccessPutData()
    }

    private fun onPutFailure(
        callback: PutListener,
        it: Exception
    ) {
        callback.onFailPutData(it)
    }
    private fun onArrayUnionSuccess(
        callback: PutListener,
        it: Void?
    ) {
        callback.onSuccessPutData()
    }

    private fun onArrayUnionFailure(
        callback: PutListener,
        it: Exception
    ) {
        callback.onFailPutData(it)
    }

    private fun onArrayRemoveSuccess(
        callback: PutListener,
        it: Void?
    ) {
        callback.onSuccessPutData()
    }

    private fun onArrayRemoveFailure(
        callback: PutListener,
        it: Exception
    ) {
        callback.onFailPutData(it)
    }

    private fun onDeleteDocumentSuccess(
        callback: DeleteListener,
        it: Void?
    ) {
        callback.onSuccessDeleteData()
    }

    /**
     * DeleteListener has no separate failure method for deletes, so delete failures are reported
     * through onFailGetData.
     */
    private fun onDeleteDocumentFailure(
        callback: DeleteListener,
        it: Exception
    ) {
        callback.onFailGetData(it)
    }

    private fun onDeleteFieldSuccess(
        callback: DeleteListener,
        it: Void?
    ) {
        callback.onSuccessDeleteData()
    }

    private fun onDeleteFieldFailure(
        callback: DeleteListener,
        it: Exception
    ) {
        callback.onFailGetData(it)
    }


    /**
     * Merges data into the document at path. The two casts are unchecked: a null PathItem throws
     * NullPointerException only when the walk reaches it, and null map values go into the write
     * unchanged.
     */
    fun putStoreData(path: List<PathItem?>, data: Map<String, Any?>, listener: PutListener) {
        setDocumentMergeAt(null,path as List<PathItem>,0,data as Map<String, Any>,listener)
    }

    /**
     * Adds data to the array field fieldID of the document at path, without creating duplicates.
     */
    fun addArrayFiledStoreData(path: List<PathItem>, data: Any, fieldID: String, listener: PutListener) {
        arrayUnionAt(null,path,0,fieldID,data,listener)
    }
    /**
     * Removes every occurrence of data from the array field fieldID of the document at path.
     */
    fun removeArrayFiledStoreData(path: List<PathItem>, data: Any, fieldID: String, listener: PutListener) {
        arrayRemoveAt(null,path,0,fieldID,data,listener)
    }

    /**
     * Deletes the document at the end of path. The cast is unchecked, so a null entry fails only
     * when the walk reaches it.
     */
    fun deleteStoreData(path: List<PathItem?>, listener: DeleteListener) {
        deleteDocumentAt(null,path as List<PathItem>,0, listener)

    }

    /**
     * Drops the field fieldID from the document at path. The listener's onFailGetData is called
     * when the document is missing.
     */
    fun deleteFieldStoreData(path: List<PathItem>, fieldID: String, listener: DeleteListener) {
        deleteFieldAt(null,path, fieldID,0, listener)

    }

    /**
     * Reads one document as a data map. A missing document is reported as "No Such Document".
     */
    fun getDocumentStoreData(path: List<PathItem>, listener: DocumentListener) {
        fetchDocumentAt(null,path,0, listener)

    }

    /**
     * Alias of getDocumentStoreData that uses the same DocumentListener contract.
     */
    fun getStoreData(path: List<PathItem>, listener: DocumentListener) = getDocumentStoreData(path, listener)

    /**
     * Reads every document of the collection that path ends in: a last PathItem with a collection
     * only, or a slash-joined path "collection/document/collection".
     */
    fun getStoreListData(path: List<PathItem>, listener: ListListener) {
        // With one entry, its document value is ignored and the top-level collection is read. With
        // more entries, all but the last lead to the parent document, and only the last entry's
        // collection is used. An empty path throws NoSuchElementException at path.last().
        if (path.size == 1) getCollectionStoreDatas(path[0].collection, listener)
        else getCollectionStoreDatas(path.dropLast(1), path.last().collection, listener)
    }

    /**
     * Segments are paired in order, and an odd trailing segment gets an empty second value.
     * Example: "a/b/c" gives two items and reads collection c under a/b. "a/b" gives one item, so
     * it reads the whole collection a, not the document b.
     */
    fun getAllListData(path: String, listener: ListListener) =
        getStoreListData(path.split("/").chunked(2).map { PathItem(it[0], it.getOrElse(1) { "" }) }, listener)

    // The snapshot forms: the document is handed over as read, even when it does not exist, and an
    // empty collection as an empty list.
    private fun documentAt(path: List<PathItem?>): DocumentReference =
        path.drop(1).fold(firestore.collection(path[0]!!.collection).document(path[0]!!.document)) { reference, item ->
            reference.collection(item!!.collection).document(item.document)
        }

    /**
     * The document is reached with documentAt in one pass instead of the recursive walk. The
     * listener gets the snapshot as read, with no existence check.
     */
    fun getDocumentStoreData(path: List<PathItem?>, listener: DocumentGetListener) {
        documentAt(path).get()
            .addOnSuccessListener { listener.onSuccessGetDocument(it) }
            .addOnFailureListener { listener.onFailGetData(it) }
    }

    /**
     * Reads the subcollection collectionID under the document at path. An empty result is handed
     * over as an empty list, not as a failure.
     */
    fun getCollectionStoreDatas(path: List<PathItem?>, collectionID: String, listener: CollectionGetListener) {
        documentAt(path).collection(collectionID).get()
            .addOnSuccessListener { listener.onSuccessGetQuery(it.documents.toMutableList()) }
            .addOnFailureListener { listener.onFailGetData(it) }
    }

    /**
     * Runs the filters with no cursor, ordering or limit, so all matching documents arrive at once
     * as snapshots. pathLists may be null to query the top-level collection collectionID. The
     * casts do not check for null entries.
     */
    fun getQueryStoreData(pathLists: List<PathItem?>?, collectionID: String, condition: List<ConditionItem?>, listener: QueryGetListener) {
        queryWithCursor(null, collectionID, pathLists as List<PathItem>?, condition as List<ConditionItem>, 0, null, null, listener)
    }

    /**
     * Top-level collection read, delivered as data maps. An empty collection is reported as "LIST
     * EMPTY".
     */
    fun getCollectionStoreDatas(collectionID: String, listener: ListListener) {

        fetchCollection(collectionID, listener)

    }

    /**
     * Subcollection read as data maps, in Firestore's default order.
     */
    fun getCollectionStoreDatas(path: List<PathItem>,collectionID: String, listener: ListListener) {

        fetchSubCollection(null,collectionID,path,0,null, listener)

    }

    /**
     * Filtered read of collectionID, with no ordering or limit, delivered as data maps.
     */
    fun getQueryStoreData(pathLists: List<PathItem>?, collectionID: String, condition: List<ConditionItem>, listener: ListListener) {
        queryAt(null,collectionID,pathLists,condition, 0, listener)

    }


    /**
     * Filtered read capped at limit documents, ordered by orderBy from largest to smallest when it
     * is given, delivered as data maps.
     */
    fun getQueryStoreData(
        pathLists: List<PathItem>?,
        collectionID: String,
        condition: List<ConditionItem>,
        limit: Int,
        orderBy: String?,
        listener: ListListener
    ) {
        queryWithLimit(null,collectionID,pathLists,condition, 0,limit,orderBy, listener)
    }

    /**
     * Subcollection read sorted by orderBy from largest to smallest. Documents without that field
     * are left out.
     */
    fun getCollectionStoreDatas(path: List<PathItem>, collectionID: String, orderBy: String, listener: ListListener) {
        fetchSubCollection(null,collectionID,path,0,orderBy, listener)

    }

    /**
     * Paged filtered read: limit holds the page size and the optional cursor to continue after.
     * Pages arrive as snapshots, so the last one can seed the next call.
     */
    fun getQueryStoreData(
        pathLists: List<PathItem>?,
        collectionID: String,
        condition: List<ConditionItem>,
        limit: LimitItem,
        orderBy: String?,
        listener: DocumentListListener
    ) {
        queryWithCursor(null,collectionID,pathLists,condition, 0,limit,orderBy, listener)
    }

}
