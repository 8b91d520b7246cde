package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment

/**
 * Starts [intent]; when no app can handle it, the failure is logged and nothing is shown.
 */
fun Fragment.startActivitySafely(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Log.w("FragmentIntents", "No activity for $intent", e)
    }
}

/**
 * Opens [uri] in the app that handles it, usually the browser.
 */
fun Fragment.openUri(uri: String) {
    startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
}

/**
 * Starts [intent] in the app of [packageName].
 */
fun Fragment.startActivityForPackage(intent: Intent, packageName: String) {
    startActivitySafely(intent.setPackage(packageName))
}

/** [startActivityForPackage] under the name the remote charge screen calls it by. */
fun Fragment.launchIntent(intent: Intent, packageName: String) = startActivityForPackage(intent, packageName)

/** [openUri] under the name the remote charge screen calls it by. */
fun Fragment.openUrl(url: String) = openUri(url)
