/*
 * Turns DownloadManager cursor rows into DownloadProgress values keyed by download id. One query
 * filters by all the requested ids at once. Each returned row is read into a ProgressValue and
 * then mapped by its status column. The cursor is closed by use once it has been read.
 */
package unnamed

import android.app.DownloadManager
import android.net.Uri

/**
 * Reads the state of downloads from the system DownloadManager.
 */
object DownloadStatusMapper {

    /**
     * The state of each of [ids] the DownloadManager still knows; ids it has forgotten are left
     * out.
     */
    fun mapStatuses(downloadManager: DownloadManager, ids: Collection<DownloadId>): StatusMap {
        if (ids.isEmpty()) return emptyMap()
        val query = DownloadManager.Query().setFilterById(*ids.map { it.value }.toLongArray())
        val result = mutableMapOf<DownloadId, DownloadProgress>()
        // A null cursor from query yields an empty map, as if the manager knew none of the ids.
        downloadManager.query(query)?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)
            val statusColumn = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
            val doneColumn = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
            val totalColumn = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
            val uriColumn = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)
            // Not every download manager reports a media type (Robolectric's doesn't).
            val typeColumn = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE)
            while (cursor.moveToNext()) {
                // Byte counts are read for every row, but only the running and paused states keep
                // them.
                val progress = ProgressValue(cursor.getLong(doneColumn), cursor.getLong(totalColumn))
                // Pending is also the fallback for any status not listed here, so an unexpected
                // status still yields a value instead of failing.
                result[DownloadId(cursor.getLong(idColumn))] = when (cursor.getInt(statusColumn)) {
                    DownloadManager.STATUS_RUNNING -> DownloadProgress.Running(progress)
                    DownloadManager.STATUS_PAUSED -> DownloadProgress.Paused(progress)
                    // A missing local URI parses as an empty Uri. A missing media-type column or
                    // value falls back to application/octet-stream.
                    DownloadManager.STATUS_SUCCESSFUL -> DownloadProgress.Successful(
                        DownloadedFile(
                            Uri.parse(cursor.getString(uriColumn).orEmpty()),
                            typeColumn.takeIf { it >= 0 }?.let(cursor::getString) ?: "application/octet-stream",
                        )
                    )
                    DownloadManager.STATUS_FAILED -> DownloadProgress.Failed
                    else -> DownloadProgress.Pending
                }
            }
        }
        return result
    }
}
