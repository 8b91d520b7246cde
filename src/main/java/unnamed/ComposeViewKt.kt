/*
 * Ties disposal of a Compose view's composition to a Lifecycle. An observer disposes the
 * composition on ON_DESTROY, and the lambda returned to the caller detaches that observer again.
 */
package unnamed

import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal fun AbstractComposeView.disposeComposition(lifecycle: Lifecycle): () -> Unit {
    return installDisposer(lifecycle)
}

private fun AbstractComposeView.installDisposer(lifecycle: Lifecycle): () -> Unit {
    val currentState: Lifecycle.State = lifecycle.currentState
    // Any state above DESTROYED passes. Installing on a destroyed lifecycle throws
    // IllegalStateException, because ON_DESTROY would never arrive.
    check(currentState.compareTo(Lifecycle.State.DESTROYED) > 0) { "Cannot configure $this to disposeComposition at Lifecycle ON_DESTROY: ${lifecycle}is already destroyed" }
    val observer: LifecycleEventObserver = LifecycleEventObserver { owner, event -> this.onLifecycleEvent(owner, event) }
    lifecycle.addObserver(observer)
    // Calling this before destruction cancels the automatic disposal.
    return { lifecycle.removeObserver(observer) }
}

private fun AbstractComposeView.onLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
        this.disposeComposition()
    }
}
