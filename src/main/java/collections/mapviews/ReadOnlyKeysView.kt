/*
 * Shows a MapBuilder's keys as a set that can shrink but never grow: size, lookup, iteration,
 * clear and removals go to the builder, while add and addAll throw UnsupportedOperationException.
 */
package collections.mapviews

internal class ReadOnlyKeysView<E>(private val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {
    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun contains(element: E): Boolean = backing.containsKey(element)
    override fun clear() = backing.clear()

    override fun add(element: E): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()
    override fun iterator(): MutableIterator<E> = backing.keysIterator()
    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0
    /**
     * The mutability check comes before the inherited loop, so empty input still reaches it.
     */
    override fun removeAll(elements: Collection<E>): Boolean { backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<E>): Boolean { backing.checkIsMutable(); return super.retainAll(elements) }
}
