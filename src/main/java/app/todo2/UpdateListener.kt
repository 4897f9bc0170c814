/*
 * Callback interface with one method, onUpdate, taking no arguments.
 */
package app.todo2

interface UpdateListener {
    fun onUpdate()
}
