/*
 * Exposes a MapBuilder's values as a collection that can be searched, iterated, cleared and
 * shrunk, but not added to, all through the builder.
 */
package collections.mapviews

internal class ValuesView<V>(val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun contains(element: V): Boolean = backing.containsValue(element)
    override fun clear() = backing.clear()

    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun iterator(): MutableIterator<V> = backing.valuesIterator()

    /**
     * Uses removeValue's Boolean as is, where the key views compare a returned index against zero.
     */
    override fun remove(element: V): Boolean = backing.removeValue(element)
    override fun removeAll(elements: Collection<V>): Boolean { backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<V>): Boolean { backing.checkIsMutable(); return super.retainAll(elements) }
}
