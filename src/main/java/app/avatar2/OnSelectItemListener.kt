/*
 * Callback through which a shop page reports the item a user tapped.
 */
package app.avatar2

import app.avatar.ShopItem

interface OnSelectItemListener {
    fun onSelectItem(selectedItem: ShopItem)
}
