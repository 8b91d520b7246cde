/*
 * Enqueues downloads, removes them by id, and streams progress keyed by download id.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface DownloadManagerRepository {
    fun enqueue(request: DownloadRequest): Long
    val downloads: Flow<Map<DownloadId, DownloadProgress>>
    fun remove(downloadId: Long)
}
