/*
 * Registers a LoginCookieClearer wrapping the WebView CookieManager with the
 * LogoutListenerRegistry taken from Koin.
 */
package unnamed

import android.app.Application
import android.webkit.CookieManager
import org.koin.android.ext.android.getKoin

fun Application.installCookieManager() {
    val registry: LogoutListenerRegistry = getKoin().get(LogoutListenerRegistry::class, null, null)
    registry.addListener(LoginCookieClearer(CookieManager.getInstance()))
}
