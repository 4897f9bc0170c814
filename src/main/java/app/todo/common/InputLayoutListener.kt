/*
 * Single-method callback with no arguments and no return value.
 */
package app.todo.common

interface InputLayoutListener {
    fun onShowInputLayout()
}
