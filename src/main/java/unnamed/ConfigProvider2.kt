package unnamed

/**
 * Tells whether a flag, named by its class, is on (see [FeatureGate]).
 */
interface ConfigProvider2 {
    fun isEnabled(flag: Class<*>): Boolean
}

/**
 * The flag that [FeatureGate] reads.
 */
class RemoteFlag
