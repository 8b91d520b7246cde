/*
 * Holds the LaunchDarkly mobile key and a polling delay in milliseconds.
 */
package unnamed

data class LaunchDarklyConfig(
	val pollingDelayMillis: Int,
	val mobileKey: String,
)
