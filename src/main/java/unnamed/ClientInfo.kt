package unnamed

import android.os.Build
import java.util.Locale

/**
 * What the app knows about its own build: version, ids, brand and LaunchDarkly settings.
 * Built once in AppModuleKt4; the request helpers read it for the User-Agent and app headers.
 * [buildType] is true for production builds.
 */
data class ClientInfo(
    val buildType: Boolean,
    val isInternal: Boolean,
    val versionName: String,
    val versionCode: Int,
    val androidVersion: String,
    val signInDisclaimerRequired: Boolean,
    val appName: String,
    val applicationId: String,
    val authVersion: String,
    val authClientId: String,
    val brand: CarBrand,
    val appSlug: String,
    val launchDarklyConfig: LaunchDarklyConfig,
) {
    val isProductionEnv: Boolean get() = buildType
    val isDebugEnv: Boolean get() = !buildType
    val isDebug: Boolean get() = !buildType
    val isTesting: Boolean get() = !buildType

    /** The full version name, e.g. "2.63.0-5846"; callers cut it at the first '-' where needed. */
    val version: String get() = versionName
    val appVersionName: String get() = versionName
    val appVersion: String get() = versionName
    val slug: String get() = appSlug
    val showDisclaimer: Boolean get() = signInDisclaimerRequired

    /** The ktor version on the class path, sent in the User-Agent. */
    val ktorVersion: String get() = KTOR_VERSION
    val platform: String get() = PLATFORM
    val platformName: String get() = PLATFORM
    val osName: String get() = PLATFORM
    val platformVersion: String get() = androidVersion
    val osVersion: String get() = androidVersion
    val deviceModel: String get() = Build.MODEL ?: ""

    /** The device locale as a BCP 47 tag, e.g. "de-DE". */
    val locale: String get() = Locale.getDefault().toLanguageTag()
    val languageTag: String get() = locale
    val localeTag: String get() = locale

    /** The app as the API client in the identity User-Agent ("<apiName>/<apiVersion>"). */
    val apiName: String get() = appName
    val apiVersion: String get() = versionName

    /** The value of the app-id header. */
    val appId: String get() = applicationId
    val clientId: String get() = applicationId

    fun isDisclaimerVisible(): Boolean = signInDisclaimerRequired
    fun isDebugBuild(): Boolean = isDebug
    fun appName(): String = appName
    /** The title of the app's car screens. */
    fun title(): String = appName
    fun appVersion(): String = versionName
    fun versionName(): String = versionName
    fun buildNumber(): String = versionCode.toString()
    fun ktorVersion(): String = KTOR_VERSION
    fun platform(): String = PLATFORM
    fun platformName(): String = PLATFORM
    fun osName(): String = PLATFORM
    fun platformVersion(): String = androidVersion
    fun osVersion(): String = androidVersion
    fun deviceModel(): String = deviceModel
    fun deviceName(): String = locale
    fun locale(): String = locale
    fun appId(): String = applicationId
    fun clientId(): String = applicationId
    fun clientInfo(): String = applicationId

    private companion object {
        const val KTOR_VERSION = "3.0.3"
        const val PLATFORM = "Android"
    }
}
