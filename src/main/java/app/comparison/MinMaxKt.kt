package app.comparison

/**
 * Returns the largest of two values.
 */
fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    // On a tie a is returned, so the first argument wins equal comparisons.
    return if (a >= b) a else b
}

/**
 * Returns the smallest of two values.
 */
fun <T : Comparable<T>> minOf(a: T, b: T): T {
    // On a tie a is returned, so the first argument wins equal comparisons.
    return if (a <= b) a else b
}

/**
 * Returns the largest of three values.
 */
fun <T : Comparable<T>> maxOf(a: T, b: T, c: T): T {
    // b and c are reduced first, then compared with a; ties still favour earlier arguments.
    return maxOf(a, maxOf(b, c))
}

/**
 * Returns the smallest of three values.
 */
fun <T : Comparable<T>> minOf(a: T, b: T, c: T): T {
    return minOf(a, minOf(b, c))
}

/**
 * Returns the largest value among all given values.
 */
fun <T : Comparable<T>> maxOf(a: T, vararg other: T): T {
    var max = a
    // With no other values, a is returned unchanged.
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the smallest value among all given values.
 */
fun <T : Comparable<T>> minOf(a: T, vararg other: T): T {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

/**
 * Returns the largest value among all given values.
 */
public fun maxOf(a: Byte, vararg other: Byte): Byte {
    var max = a
    // Compared as Int and narrowed back; the result is always one of the inputs, so toByte never
    // truncates.
    for (e in other) max = Math.max(max.toInt(), e.toInt()).toByte()
    return max
}

/**
 * Returns the smallest value among all given values.
 */
public fun minOf(a: Byte, vararg other: Byte): Byte {
    var min = a
    for (e in other) min = Math.min(min.toInt(), e.toInt()).toByte()
    return min
}

/**
 * Returns the largest value among all given values.
 */
public fun maxOf(a: Short, vararg other: Short): Short {
    var max = a
    // Same as for Byte: the winner is an input, so toShort keeps its value.
    for (e in other) max = Math.max(max.toInt(), e.toInt()).toShort()
    return max
}

/**
 * Returns the smallest value among all given values.
 */
public fun minOf(a: Short, vararg other: Short): Short {
    var min = a
    for (e in other) min = Math.min(min.toInt(), e.toInt()).toShort()
    return min
}

/**
 * Returns the largest value among all given values.
 */
public fun maxOf(a: Int, vararg other: Int): Int {
    var max = a
    for (e in other) max = Math.max(max, e)
    return max
}

/**
 * Returns the smallest value among all given values.
 */
public fun minOf(a: Int, vararg other: Int): Int {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}

/**
 * Returns the largest value among all given values.
 */
public fun maxOf(a: Long, vararg other: Long): Long {
    var max = a
    for (e in other) max = Math.max(max, e)
    return max
}

/**
 * Returns the smallest value among all given values.
 */
public fun minOf(a: Long, vararg other: Long): Long {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}

/**
 * Returns the largest value among all given values.
 */
public fun maxOf(a: Float, vararg other: Float): Float {
    var max = a
    // Math.max returns NaN if either value is NaN and ranks 0.0 above -0.0.
    for (e in other) max = Math.max(max, e)
    return max
}

/**
 * Returns the smallest value among all given values.
 */
public fun minOf(a: Float, vararg other: Float): Float {
    var min = a
    // Math.min returns NaN if either value is NaN and ranks -0.0 below 0.0.
    for (e in other) min = Math.min(min, e)
    return min
}

/**
 * Returns the largest value among all given values.
 */
public fun maxOf(a: Double, vararg other: Double): Double {
    var max = a
    // NaN and signed-zero handling follow Math.max, as for Float.
    for (e in other) max = Math.max(max, e)
    return max
}

/**
 * Returns the smallest value among all given values.
 */
public fun minOf(a: Double, vararg other: Double): Double {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}
