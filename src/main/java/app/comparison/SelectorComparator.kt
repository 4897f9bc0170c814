/*
 * Orders items by selector key, smallest first, by running compareValues on both extracted keys.
 */
package app.comparison

import java.util.Comparator

class SelectorComparator<T>(private val selector: (T) -> Comparable<*>) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val selector = selector
        return compareValues(selector(a), selector(b))
    }
}
