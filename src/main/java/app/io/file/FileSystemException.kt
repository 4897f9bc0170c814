package app.io.file

import java.io.File
import java.io.IOException

/**
 * Thrown by file system operations if requested operation cannot be performed for [file].
 *
 * @property file a file subject to operation which caused this exception.
 * @property other an optional parameter describing the second participant of the failed operation,
 * usually a file, or `null` if there was no other participant.
 * @property reason an optional string, describing the reason of failure.
 */
open class FileSystemException(
    val file: File, val other: File? = null, val reason: String? = null
) : IOException(buildExceptionMessage(file, other, reason))
