package unnamed

/**
 * A type-safe ID for downloads.
 */
@JvmInline
value class DownloadId(val value: Long)
