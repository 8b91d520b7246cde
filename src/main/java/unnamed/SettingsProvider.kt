/*
 * Exposes a mutable holder for an enabled flag.
 */
package unnamed

interface SettingsProvider {
    fun enabledState(): MutableValueHolder<Boolean>
}
