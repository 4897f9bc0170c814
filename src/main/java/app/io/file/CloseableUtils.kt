/*
 * Closes a possibly-null resource; a close failure is suppressed into an earlier exception, if one
 * exists.
 */
package app.io.file

import java.io.Closeable

@PublishedApi
internal fun closeFinally(closeable: Closeable?, throwable: Throwable?) {
    if (closeable == null) return
    if (throwable == null) {
        closeable.close()
    } else {
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            throwable.addSuppressed(closeException)
        }
    }
}
