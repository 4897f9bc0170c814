/*
 * Callback through which CategoryAdapter reports that its items were reordered.
 */
package app.category2

interface OnOrderChangedListener {
    fun onChanged()
}
