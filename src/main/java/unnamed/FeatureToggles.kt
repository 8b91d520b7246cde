/*
 * Holds a companion flag, initially true, that callers read through isEnabled.
 */
package unnamed

internal interface FeatureToggles {
    companion object {
        private var enabled = true

        fun isEnabled(): Boolean {
            return enabled
        }
    }
}
