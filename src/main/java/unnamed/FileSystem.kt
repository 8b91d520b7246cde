package unnamed

import okio.FileMetadata
import okio.FileSystem
import okio.Path
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Creates [dir] and all missing parent directories. A no-op if the directory
 * already exists.
 *
 * @param mustCreate if true, this throws an [IOException] if the path already exists.
 */
@Throws(IOException::class)
public fun FileSystem.createDirectories(dir: Path, mustCreate: Boolean = false) {
    val directoriesToMake = ArrayDeque<Path>()

    // Walks up to the first existing ancestor. Adding to the front creates parents first: with
    // only "a" present, "a/b/c" gives [a/b, a/b/c].
    var current: Path? = dir
    while (current != null && !exists(current)) {
        directoriesToMake.addFirst(current)
        current = current.parent
    }

    // The queue is empty only when dir itself exists.
    if (mustCreate && directoriesToMake.isEmpty()) {
        throw IOException("$dir already exists.")
    }

    for (toMake in directoriesToMake) {
        createDirectory(toMake)
    }
}

/**
 * Returns true if [path] points to an existing file or directory.
 */
@Throws(IOException::class)
public fun FileSystem.exists(path: Path): Boolean = metadataOrNull(path) != null

/**
 * Returns the metadata of the file at [path]. Throws [FileNotFoundException] if the file does not exist.
 */
@Throws(IOException::class)
public fun FileSystem.metadata(path: Path): FileMetadata =
        metadataOrNull(path) ?: throw FileNotFoundException("no such file: $path")
