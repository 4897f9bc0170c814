/*
 * Builds a message like "a.txt -> b.txt: denied", leaving out the arrow or reason part when null.
 */
package app.io.file

import java.io.File

internal fun buildExceptionMessage(file: File, other: File?, reason: String?): String {
    val sb = StringBuilder(file.toString())
    if (other != null)
        sb.append(" -> ").append(other)
    if (reason != null)
        sb.append(": ").append(reason)

    return sb.toString()
}
