package app.comparison

import java.util.Comparator

/**
 * Orders comparables in descending order; its reverse is the natural order.
 */
internal object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    /**
     * Reversing returns NaturalOrderComparator directly, so double reversal never nests wrappers.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
