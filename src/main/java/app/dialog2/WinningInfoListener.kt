/*
 * Callback receiving the EventUserListData after the winning-info form passes its checks.
 */
package app.dialog2

import model.EventUserListData

interface WinningInfoListener {
    fun onCompleteInput(user: EventUserListData)
}
