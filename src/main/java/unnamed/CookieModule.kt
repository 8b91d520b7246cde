package unnamed

import android.webkit.CookieManager
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The WebView cookie store, which the web screens share and LoginCookieClearer empties on logout.
 */
object CookieModule {
    fun createCookieManager(): Module = module {
        single<CookieManager> { CookieManager.getInstance() }
    }
}
