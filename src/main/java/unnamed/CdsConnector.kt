package unnamed

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens the sign-in page of a car brand's data service in a Custom Tab.
 */
interface CdsConnector {
    fun connect(activity: AppCompatActivity, url: String)
}

/**
 * Uses the warmed-up session of [customTabs] when there is one, else a plain Custom Tab.
 */
class CdsConnectorImpl(private val customTabs: CustomTabsBinding) : CdsConnector {
    override fun connect(activity: AppCompatActivity, url: String) {
        val session = customTabs.session
        if (session != null) {
            openUrl(activity, url, session)
        } else {
            CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url))
        }
    }
}
