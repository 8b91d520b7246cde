/*
 * Runs as an Android Service that also exposes an AndroidX Lifecycle. Each framework callback
 * reports its event to a ServiceLifecycleDispatcher before calling super, so lifecycle observers
 * follow the service's own create, start and destroy order. Binding returns no interface.
 */
package unnamed

import kotlin.Deprecated
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher

open class LifecycleBackedService : Service(), LifecycleOwner {
    private val dispatcher = ServiceLifecycleDispatcher(this)
    override val lifecycle: Lifecycle get() = dispatcher.lifecycle
    override fun onBind(intent: Intent): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return null
    }

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    /**
     * Left to super, which calls the deprecated onStart above, so start events still reach the
     * dispatcher.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) =
        super.onStartCommand(intent, flags, startId)
}
