/*
 * Holds the tracker settings with hand-written equality, hashing and string form, all built over
 * the same four fields.
 */
package unnamed

import android.content.Context

/**
 * Configuration for the Tracker.
 */
class TrackerConfiguration(
    private val environment: Environment2,
    private val applicationContext: Context,
    private val isEnabled: Boolean,
    private val apiKey: String,
) {

    fun getApiKey(): String {
        return apiKey
    }

    fun getApplicationContext(): Context {
        return applicationContext
    }

    fun getEnvironment(): Environment2 {
        return environment
    }

    fun isEnabled(): Boolean {
        return isEnabled
    }

    /**
     * Compares environment, context, enabled flag and key in that order, and returns false at the
     * first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TrackerConfiguration) {
            return false
        }
        val otherConfiguration = other as TrackerConfiguration
        if (environment != otherConfiguration.environment) {
            return false
        }
        if (applicationContext != otherConfiguration.applicationContext) {
            return false
        }
        if (isEnabled != otherConfiguration.isEnabled) {
            return false
        }
        return if (apiKey != otherConfiguration.apiKey) {
            false
        } else true
    }

    /**
     * Uses the usual multiply-by-31 chain over the same fields that equals compares, so equal
     * configurations produce equal hashes.
     */
    override fun hashCode(): Int {
        return ((environment.hashCode() * 31 + applicationContext.hashCode()) * 31 + isEnabled.hashCode()) * 31 + apiKey.hashCode()
    }

    override fun toString(): String {
        // Lists all four fields in declaration order, and the API key appears in full.
        return "TrackerConfiguration(environment=" + environment + ", applicationContext=" + applicationContext + ", isEnabled=" + isEnabled + ", apiKey=" + apiKey + ')'
    }

}
