package unnamed

/**
 * The url field holds a whole request, not an address string.
 */
data class ElliDownloadRequest(
    val filename: String,
    val url: HttpRequest,
)
