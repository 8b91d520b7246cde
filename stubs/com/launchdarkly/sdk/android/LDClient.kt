// Stand-in for the LaunchDarkly Android SDK's LDClient (the SDK is not served by Maven Central).
// No flag service is contacted: every variation answers with the default the caller passes,
// so the app runs with its built-in flag defaults. Only the members the app calls are here.
package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.sdk.LDContext
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

class LDClient private constructor(
    val config: LDConfig,
    @Volatile var context: LDContext,
) {
    private val listeners = mutableMapOf<String, MutableSet<FeatureFlagChangeListener>>()

    /** Always the [defaultValue]: no flag values are ever received. */
    fun boolVariation(flagKey: String, defaultValue: Boolean): Boolean = defaultValue

    /** Switches to [context]; the returned future is already complete. */
    fun identify(context: LDContext): Future<Void?> {
        this.context = context
        return CompletableFuture.completedFuture(null)
    }

    @Synchronized
    fun registerFeatureFlagListener(flagKey: String, listener: FeatureFlagChangeListener) {
        listeners.getOrPut(flagKey) { mutableSetOf() }.add(listener)
    }

    @Synchronized
    fun unregisterFeatureFlagListener(flagKey: String, listener: FeatureFlagChangeListener) {
        listeners[flagKey]?.remove(listener)
    }

    companion object {
        @Volatile
        private var instance: LDClient? = null

        @JvmStatic
        fun init(application: Application, config: LDConfig, context: LDContext): LDClient =
            synchronized(this) {
                instance ?: LDClient(config, context).also { instance = it }
            }

        /** The client made by [init]; throws when [init] has not run. */
        @JvmStatic
        fun get(): LDClient = checkNotNull(instance) { "LDClient.get() called before LDClient.init()" }
    }
}
