/*
 * Callback interface whose single method receives a ValueChange.
 */
package unnamed

interface ValueListener {
    fun onValueChanged(value: ValueChange)
}
