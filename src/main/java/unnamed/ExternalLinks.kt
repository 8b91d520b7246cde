package unnamed

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Opens web links outside the app (browser, PDF viewer). A link that no app can open is passed
 * to the caller's error handler as the exception.
 */
object ExternalLinks {

    fun openUrl(fragment: Fragment, url: String, onError: (Exception) -> Unit) {
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            onError(e)
        }
    }

    fun openLink(context: Fragment, link: String, onFailed: (Exception) -> Unit) =
        openUrl(context, link, onFailed)

    fun launch(fragment: Fragment, url: String, onError: (Exception) -> Unit) = openUrl(fragment, url, onError)
}

/** [ExternalLinks] under the name the vehicle connection wizard uses. */
typealias UriLauncher = ExternalLinks
