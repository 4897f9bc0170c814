@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.select

import kotlin.coroutines.Continuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.internal.AtomicDesc
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * A select statement as its clauses see it. R is contravariant, so clauses with narrower result
 * types can register. The try methods decide which single clause wins, after which isSelected
 * reports true.
 */
public interface SelectInstance<in R> {
    /**
     * Returns `true` when this instance was already selected.
     */
    public val isSelected: Boolean

    /**
     * Tries to select this instance atomically together with the operation described by [desc].
     */
    public fun performAtomicTrySelect(desc: AtomicDesc): Any?

    /**
     * Tries to select this instance; returns `true` on success.
     */
    public fun trySelect(): Boolean

    /**
     * Tries to select this instance as part of another prepared operation [other].
     */
    public fun trySelectOther(other: LockFreeLinkedListNode.PrepareOp): Any?

    /**
     * Resumes this select with the given [exception].
     */
    public fun resumeSelectWithException(exception: Throwable)

    /**
     * Registers [handle] to be disposed when this instance is selected.
     */
    public fun disposeOnSelect(handle: DisposableHandle)

    /**
     * Continuation of the select expression.
     */
    public val completion: Continuation<R>
}
