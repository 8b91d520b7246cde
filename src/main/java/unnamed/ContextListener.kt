package unnamed

import androidx.activity.contextaware.OnContextAvailableListener

/** Told when a context becomes available, under the name [ContextListenerRegistry] uses. */
typealias ContextListener = OnContextAvailableListener
