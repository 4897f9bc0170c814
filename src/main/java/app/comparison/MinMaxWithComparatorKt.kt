package app.comparison

import java.util.Comparator

/**
 * Returns the largest of three values according to the order specified by the given [comparator].
 */
fun <T> maxOf(a: T, b: T, c: T, comparator: Comparator<in T>): T {
    // b and c are reduced first, then compared with a.
    return maxOf(a, maxOf(b, c, comparator), comparator)
}

/**
 * Returns the smallest of three values according to the order specified by the given [comparator].
 */
fun <T> minOf(a: T, b: T, c: T, comparator: Comparator<in T>): T {
    return minOf(a, minOf(b, c, comparator), comparator)
}

/**
 * Returns the larger of two values according to the order specified by the given [comparator].
 */
public fun <T> maxOf(a: T, b: T, comparator: Comparator<in T>): T {
    // A compare result of 0 returns a, so earlier arguments win ties.
    return if (comparator.compare(a, b) >= 0) a else b
}

/**
 * Returns the smallest of two values according to the order specified by the given [comparator].
 */
public fun <T> minOf(a: T, b: T, comparator: Comparator<in T>): T {
    // A compare result of 0 returns a, so earlier arguments win ties.
    return if (comparator.compare(a, b) <= 0) a else b
}

/**
 * Returns the largest value among all given values according to the order specified by the given [comparator].
 */
public fun <T> maxOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
    var max = a
    // comparator follows a vararg, so callers must pass it by name.
    for (e in other) max = maxOf(max, e, comparator)
    return max
}

/**
 * Returns the smallest value among all given values according to the order specified by the given [comparator].
 */
public fun <T> minOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
    var min = a
    for (e in other) min = minOf(min, e, comparator)
    return min
}
