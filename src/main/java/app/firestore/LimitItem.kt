/*
 * Pairs a fixed count with a mutable, nullable last-read DocumentSnapshot.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot

data class LimitItem(val limitCount:Int, var lastItem: DocumentSnapshot?)
