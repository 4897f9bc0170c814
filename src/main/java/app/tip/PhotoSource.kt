/*
 * Identifies where a photo came from: recent, favorite, own or search results.
 */
package app.tip

enum class PhotoSource {
    RECENTLY,
    FAVORITE,
    MY,
    SEARCH
}
