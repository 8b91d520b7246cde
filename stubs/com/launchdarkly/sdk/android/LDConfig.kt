// Stand-in for the LaunchDarkly Android SDK's LDConfig (the SDK is not served by Maven Central).
// It only keeps the settings the app passes; the stand-in LDClient contacts no service.
package com.launchdarkly.sdk.android

class LDConfig private constructor(
    val mobileKey: String?,
    val generateAnonymousKeys: Boolean,
    val backgroundPollIntervalMillis: Int?,
    val applicationVersionName: String?,
) {
    class Builder(val autoEnvAttributes: AutoEnvAttributes) {
        enum class AutoEnvAttributes { Enabled, Disabled }

        private var mobileKey: String? = null
        private var generateAnonymousKeys = false
        private var dataSource: Components.StreamingDataSourceBuilder? = null
        private var applicationInfo: Components.ApplicationInfoBuilder? = null

        fun mobileKey(mobileKey: String) = apply { this.mobileKey = mobileKey }
        fun generateAnonymousKeys(generate: Boolean) = apply { generateAnonymousKeys = generate }
        fun dataSource(builder: Components.StreamingDataSourceBuilder) = apply { dataSource = builder }
        fun applicationInfo(builder: Components.ApplicationInfoBuilder) = apply { applicationInfo = builder }

        fun build(): LDConfig = LDConfig(
            mobileKey,
            generateAnonymousKeys,
            dataSource?.backgroundPollIntervalMillis,
            applicationInfo?.applicationVersionName,
        )
    }
}
