/*
 * Opens a URL in a Custom Tab; openUrl only forwards to the private launcher.
 */
package unnamed

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession

fun openUrl(activity: AppCompatActivity, url: String, session: CustomTabsSession?) {
    launchCustomTab(activity, url, session)
}

private fun launchCustomTab(activity: AppCompatActivity, url: String, session: CustomTabsSession?) {
    // A null session is passed straight to the builder, so the tab need not be tied to a session.
    val intent = CustomTabsIntent.Builder(session).build()
    intent.launchUrl(activity, Uri.parse(url))
}
