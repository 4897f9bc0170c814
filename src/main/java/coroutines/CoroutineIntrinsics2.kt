/*
 * Exposes the standard coroutine suspension marker through a getter in this package.
 */
@file:JvmName("CoroutineIntrinsics2")

package coroutines

val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
