package unnamed

import io.ktor.http.URLBuilder

/*
 * The build details the request lambdas (UnitRequestLambda and its copies, getCars and the
 * charging-record calls) put in their headers, read from the client's AppConfig under the names
 * those lambdas use.
 */

/** The app's own build and device details, as configured for the client. */
val ApiClient.deviceInformation: AppConfig get() = appConfig

/** Supplies the Accept-Language value of the calls. */
val ApiClient.headerProvider: LocaleProvider get() = localeProvider

/** "release" for production builds, "debug" otherwise; sent in the App-Build-Variant header. */
val ApiClient.buildVariant: BuildVariant
    get() = BuildVariant(if (appConfig.buildInfo.isProductionEnv) "release" else "debug")

/** The name of the build variant the app runs as. */
@JvmInline
value class BuildVariant(val value: String)

fun AppConfig.getVersionDetails(): ClientInfo = buildInfo

fun ClientInfo.appVersionCode(): String = buildNumber()

fun ClientInfo.appVersionName(): String = versionName

fun ClientInfo.androidOrIos(): String = platformName()

fun ClientInfo.androidOrIosVersion(): String = platformVersion()

/** The locale tag, e.g. "de-DE". */
fun LocaleProvider.value(): String = tag

/** The request URL as the error logs show it. */
fun URLBuilder.toDisplayString(): String = buildString()
