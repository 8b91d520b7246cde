/*
 * Sealed base that gives empty, overridable onStart, onStop and onDestroy callbacks.
 */
package unnamed

sealed class NoOpLifecycleCallbacks : LifecycleCallbacks {
    open fun onStart() {}

    open fun onStop() {}

    open fun onDestroy() {}
}
