/*
 * Turns a LaunchDarkly flag change listener into a cold Flow of flag values.
 */
package unnamed

import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import com.launchdarkly.sdk.android.LDClient
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

public fun LDClient.featureFlow(
    featureFlag: String
): Flow<String> = this.createFeatureFlow(featureFlag = featureFlag)

private fun LDClient.createFeatureFlow(
    featureFlag: String
): Flow<String> = callbackFlow {

    // Null values are dropped, and trySend never suspends the callback, so a value that does not
    // fit the buffer is lost.
    val listener = FeatureFlagChangeListener { value ->
        if (value != null) {
            trySend(value)
        }
    }
    registerFeatureFlagListener(featureFlag, listener)
    // Unregistering here stops the listener from outliving its collector.
    awaitClose {
        unregisterFeatureFlagListener(featureFlag, listener)
    }
}
