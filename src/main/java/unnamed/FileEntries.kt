package unnamed

/**
 * A path to a file, given by its [source] (see [toFileEntry]).
 */
class FilePath(val source: String)

/**
 * A file entry named by its path.
 */
class FileEntry(val path: String)

/**
 * Creates [FileEntry]s from their paths.
 */
object FileEntries {
    fun create(path: String): FileEntry = FileEntry(path)
}
