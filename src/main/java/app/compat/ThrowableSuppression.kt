/*
 * Handles suppressed exceptions directly through Throwable's own addSuppressed and its suppressed
 * array, which is returned as a list.
 */
package app.compat

import e8.a_2

internal open class ThrowableSuppression : a_2() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> {
        val suppressed = exception.suppressed
        return suppressed.asList()
    }
}
