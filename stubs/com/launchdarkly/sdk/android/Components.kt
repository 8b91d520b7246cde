// Stand-in for the LaunchDarkly Android SDK's Components (the SDK is not served by Maven
// Central): the builders the app configures LDConfig with, keeping only their values.
package com.launchdarkly.sdk.android

object Components {
    @JvmStatic
    fun streamingDataSource(): StreamingDataSourceBuilder = StreamingDataSourceBuilder()

    @JvmStatic
    fun applicationInfo(): ApplicationInfoBuilder = ApplicationInfoBuilder()

    class StreamingDataSourceBuilder {
        var backgroundPollIntervalMillis: Int? = null
            private set

        fun backgroundPollIntervalMillis(millis: Int) = apply { backgroundPollIntervalMillis = millis }
    }

    class ApplicationInfoBuilder {
        var applicationVersionName: String? = null
            private set

        fun applicationVersionName(name: String) = apply { applicationVersionName = name }
    }
}
