/*
 * Callback receiving the list position of the picked row.
 */
package app.dialog2

interface RoomSelectListener {
    fun onSelectRoom(position: Int)
}
