package unnamed

import io.ktor.http.HttpHeaders

/**
 * The app's own request headers, beside ktor's [HttpHeaders]: the application id and the
 * language of the app (the text before the first '-' of the locale tag, "en-GB" sends "en").
 */
val HttpHeaders.AppId: String get() = "App-Id"

val HttpHeaders.AppLanguage: String get() = "App-Language"
