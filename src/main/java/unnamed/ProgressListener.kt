/*
 * Suspending callback that receives the running total of bytes sent and an optional content
 * length.
 */
package unnamed

interface ProgressListener {
    suspend fun onProgress(
        bytesSentTotal: Long,
        contentLength: Long?
    )
}
