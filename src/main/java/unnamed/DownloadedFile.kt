/*
 * Pairs a file's URI with the MIME type used to open it.
 */
package unnamed

import android.net.Uri

data class DownloadedFile(val uri: Uri, val mimeType: String)
