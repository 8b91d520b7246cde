/*
 * Callback contract for reset, release and clear notifications.
 */
package unnamed

interface StateListener2 {
  fun onReset()

  fun onRelease()

  fun onClear()
}
