/*
 * Stands in as a Lifecycle that is always resumed and never moves backwards. Each observer is
 * driven through create, start and resume the moment it is added. No later event is ever
 * delivered.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A [Lifecycle] that is always in the resumed state and never dispatches events. */
internal object GlobalLifecycle : Lifecycle() {

    private val lifecycleOwner = object : LifecycleOwner { override val lifecycle: Lifecycle get() = GlobalLifecycle }

    override fun addObserver(observer: LifecycleObserver) {
        // Any observer that is not a DefaultLifecycleObserver fails here with
        // IllegalArgumentException.
        require(observer is DefaultLifecycleObserver) { "$observer must implement androidx.lifecycle.DefaultLifecycleObserver." }

        with(observer) {
            // Callbacks run synchronously in this fixed order, each receiving an owner whose
            // lifecycle is this object.
            lifecycleOwner.apply {
                onCreate(this)
                onStart(this)
                onResume(this)
            }
        }
    }

    /**
     * Removal does nothing, because no events follow the add.
     */
    override fun removeObserver(observer: LifecycleObserver) = Unit

    override val currentState: State
        get() = State.RESUMED

    override fun toString(): String = "coil.request.GlobalLifecycle"
}
