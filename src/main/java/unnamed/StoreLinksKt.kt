package unnamed

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Opens [appStoreUrl] (a market: link) in the store app; when no app can open it, [onError]
 * gets the exception.
 */
fun openAppStore(fragment: Fragment, appStoreUrl: String, onError: (Exception) -> Unit) {
    try {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl)))
    } catch (e: Exception) {
        onError(e)
    }
}

/**
 * Opens [fallbackUrl] in the browser.
 */
fun openUrl(fragment: Fragment, fallbackUrl: String) {
    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
}
