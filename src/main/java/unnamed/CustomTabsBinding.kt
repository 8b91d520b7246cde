package unnamed

import android.app.Activity
import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/**
 * Keeps the app bound to the browser's Custom Tabs service, so that pages open in a warmed-up
 * session.
 */
interface CustomTabsBinding {
    /** The session to open pages in; null while not connected. */
    val session: CustomTabsSession?

    fun connect(activity: Activity)

    fun unbind(activity: Activity)
}

/**
 * Connection to the Custom Tabs service, told the connected client by [onServiceConnected].
 */
abstract class ServiceConnectionCallback : CustomTabsServiceConnection() {
    abstract fun onServiceConnected(name: ComponentName, client: CustomTabsClient)

    final override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) =
        onServiceConnected(name, client)
}
