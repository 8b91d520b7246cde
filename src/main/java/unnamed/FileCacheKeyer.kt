/*
 * Builds Coil cache keys from a file's path, optionally suffixed with its last-modified time so
 * that editing the file changes the key.
 */
package unnamed

import coil.key.Keyer
import coil.request.Options
import java.io.File

internal class FileCacheKeyer(private val addLastModifiedToFileCacheKey: Boolean) : Keyer<File> {
    override fun key(data: File, options: Options): String {
        return if (addLastModifiedToFileCacheKey) {
            data.path + ':' + data.lastModified()
        } else {
            data.path
        }
    }
}
