package app.io.file

import java.io.File

/**
 * @property file a file subject to operation which caused this exception.
 * @property other an optional parameter describing the second participant of the failed operation,
 * usually a file, or `null` if there was no other participant.
 * @property reason an optional string, describing the reason of failure.
 */
class FileExistsException(
    file: File,
    other: File? = null,
    reason: String? = null
) : FileSystemException(file, other, reason)
