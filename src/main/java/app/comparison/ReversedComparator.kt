/*
 * Swaps arguments to reverse a wrapped comparator; reversed() hands back the wrapped one.
 */
package app.comparison

import java.util.Comparator

private class ReversedComparator<T>(val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return comparator.compare(b, a)
    }

    override fun reversed(): Comparator<T> = comparator
}
