/*
 * Data holder that pairs a target filename with its download URL.
 */
package unnamed

import okhttp3.HttpUrl

data class ElliDownloadRequest(
    val filename: String,
    val url: HttpUrl,
)
