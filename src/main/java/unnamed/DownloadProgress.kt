package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * How far a download has come: [current] of [total] bytes.
 */
data class ProgressValue(val current: Long, val total: Long)

/**
 * The state of one download of the system DownloadManager.
 */
sealed class DownloadProgress {
    /** Queued; nothing received yet. */
    data object Pending : DownloadProgress()

    data class Running(val progress: ProgressValue) : DownloadProgress()

    /** Waiting, e.g. for a network; keeps what it has received. */
    data class Paused(val progress: ProgressValue) : DownloadProgress()

    /** Done; [file] is where it was stored. */
    data class Successful(val file: DownloadedFile) : DownloadProgress()

    data object Failed : DownloadProgress()
}

/** The download states under the name the tariff download uses. */
typealias DownloadStatus = DownloadProgress

/** The state of each tracked download. */
typealias StatusMap = Map<DownloadId, DownloadProgress>

/** A file to download: its [filename] and the address it is fetched from. */
typealias FileDownloadRequest = ElliDownloadRequest

/** The request of a download under the name the download manager takes it by. */
typealias DownloadRequest = ElliDownloadRequest

/** The downloads of the app, under the name the download module binds them by. */
typealias Downloader = DownloadManagerRepository
