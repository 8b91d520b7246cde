package unnamed

import android.content.Context
import java.io.Closeable
import okio.BufferedSource
import okio.FileSystem
import okio.Path

/**
 * Return an [ImageSource] backed by the data from [source].
 */
@JvmName("create")
@Suppress("FunctionName")
fun ImageSource(source: BufferedSource, context: Context): ImageSource {
    // All three overloads share the JVM name create; their differing parameter lists keep them
    // distinct for Java callers.
    return SourceImageSource(source, context.systemFileSystem, null)
}

/**
 * Return an [ImageSource] backed by the data from [source], with the given [metadata].
 */
@JvmName("create")
@Suppress("FunctionName")
fun ImageSource(
    source: BufferedSource,
    context: Context,
    metadata: ImageSource.Metadata?
): ImageSource {
    return SourceImageSource(source, context.systemFileSystem, metadata)
}

/**
 * Return an [ImageSource] backed by the data from [file].
 */
@JvmName("create")
@Suppress("FunctionName")
fun ImageSource(
    file: Path,
    fileSystem: FileSystem = FileSystem.SYSTEM,
    diskCacheKey: String? = null,
    closeable: Closeable? = null,
): ImageSource {
    // Metadata is always null here; fileSystem defaults to FileSystem.SYSTEM, and diskCacheKey and
    // closeable to null.
    return FileImageSource(file, fileSystem, diskCacheKey, closeable, null)
}
