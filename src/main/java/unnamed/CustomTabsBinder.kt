/*
 * Binds to a Custom Tabs service and keeps its client and session until the service disconnects,
 * the binding dies or unbind is called. Call connect first. The connection callback then stores
 * the client, warms it up and opens a session. Each teardown path sets both fields back to null.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.util.Log
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsSession

class CustomTabsBinder : CustomTabsBinding {
    var client: CustomTabsClient? = null
        private set
    override var session: CustomTabsSession? = null
        private set

    override fun connect(activity: Activity) {
        // Returns early while a client is held, so repeated connects do not bind twice.
        if (client != null) return
        // If no Custom Tabs provider package is found, nothing is bound and session stays null.
        val packageName = CustomTabsClient.getPackageName(activity, null) ?: return
        CustomTabsClient.bindCustomTabsService(activity, packageName, connection)
    }

    override fun unbind(activity: Activity) {
        try {
            // State is cleared whether or not unbindService succeeds. Any exception is logged and
            // not rethrown.
            activity.unbindService(connection)
            clearState()
        } catch (e: Exception) {
            Log.w("CustomTabsBinder", "Error unbinding: ${e.message}", e)
            clearState()
        }
    }

    val connection: ServiceConnectionCallback = object : ServiceConnectionCallback() {
        override fun onServiceConnected(name: ComponentName, client: CustomTabsClient) {
            this@CustomTabsBinder.client = client
            this@CustomTabsBinder.client?.warmup(0)
            session = client.newSession(CustomTabsCallback())
        }

        override fun onServiceDisconnected(name: ComponentName) {
            clearState()
        }

        override fun onBindingDied(name: ComponentName) {
            super.onBindingDied(name)
            clearState()
        }
    }

    private fun clearState() {
        this.client = null
        this.session = null
    }
}
