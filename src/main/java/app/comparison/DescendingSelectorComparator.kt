/*
 * Orders items by selector key, largest first, by comparing b's key against a's.
 */
package app.comparison

import java.util.Comparator

class DescendingSelectorComparator<T>(private val selector: (T) -> Comparable<*>) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val selector = selector
        return compareValues(selector(b), selector(a))
    }
}
