// Stand-in for the LaunchDarkly Android SDK's listener type (the SDK is not served by Maven
// Central). The stand-in LDClient never receives flag changes, so it is never called.
package com.launchdarkly.sdk.android

fun interface FeatureFlagChangeListener {
    fun onFeatureFlagChange(flagKey: String?)
}
