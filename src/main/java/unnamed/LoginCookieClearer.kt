/*
 * Removes every WebView cookie when the login state turns to logged out; a logged-in update does
 * nothing.
 */
package unnamed

import android.webkit.CookieManager

class LoginCookieClearer(private val cookieManager: CookieManager) : LoginStateHandler {
    private fun clearCookies() {
        Logger.d(this, "Clearing cookies")
        // A null callback means completion is not reported. flush then writes the cleared cookie
        // state to persistent storage.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            clearCookies()
        }
    }
}
