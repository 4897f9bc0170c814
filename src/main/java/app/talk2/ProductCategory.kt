/*
 * Ten product categories, with ETC declared last in ordinal order.
 */
package app.talk2

enum class ProductCategory {
    NORMAL_ELECTRONIC,
    KITCHEN_ELECTRONIC,
    HOUSEHOLD_GOODS,
    KITCHEN_GOODS,
    CLEANING_TOOL,
    STORAGE,
    CAR_GOODS,
    PET,
    GARDENING,
    ETC
}
