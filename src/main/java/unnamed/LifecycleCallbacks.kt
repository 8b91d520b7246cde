/*
 * Lifecycle hooks with empty default bodies, so implementers override only what they need.
 */
package unnamed

interface LifecycleCallbacks {

  fun onStarted() {}
  fun onStopped() {}
  fun onReset() {}

}
