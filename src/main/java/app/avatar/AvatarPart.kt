package app.avatar

/**
 * 아바타 구성요소를 정의하는 enum class
 */

enum class AvatarPart {
    /**
     * Ordinals follow declaration order (FACE 0 to ACCESSORY 3), so reordering changes them.
     */
    FACE,
    CLOTHES,
    HAIR,
    ACCESSORY
}
