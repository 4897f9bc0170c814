/*
 * Presents a MapBuilder's keys as a mutable set whose queries and changes all go to that builder;
 * the extra constructors give a standalone set over a builder with Unit values.
 */
package collections.mapviews

internal class MutableKeysView<E>(private val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {
    constructor() : this(MapBuilder<E, Unit>())
    constructor(capacity: Int) : this(MapBuilder<E, Unit>(capacity))

    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun contains(element: E): Boolean = backing.containsKey(element)
    override fun clear() = backing.clear()

    override fun add(element: E): Boolean = backing.addKey(element) >= 0
    /**
     * checkIsMutable runs before the inherited loop, so the check is reached even for an empty
     * collection, when no add call happens.
     */
    override fun addAll(elements: Collection<E>): Boolean { backing.checkIsMutable(); return super.addAll(elements) }
    override fun iterator(): MutableIterator<E> = backing.keysIterator()
    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0
    override fun removeAll(elements: Collection<E>): Boolean { backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<E>): Boolean { backing.checkIsMutable(); return super.retainAll(elements) }

    /**
     * Returns this same object typed as Set, not a copy, after the builder's build call.
     */
    fun build(): Set<E> { backing.build(); return this }
}
