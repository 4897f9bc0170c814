/*
 * Enumerates seven point source kinds, from REPORT through POINT_SHOP.
 */
package app.keys

enum class PointSource {

    REPORT, LOTTERY, AD_POINT, REVIEW, EVENT,
    AVATAR, POINT_SHOP

}
