/*
 * Declares a suspending sign-in that takes a WebAuthProvider builder customization and returns
 * Credentials.
 */
package unnamed

import android.content.Context
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials

interface BrowserLoginProvider {
    suspend fun loginWithBrowser(context: Context, configure: WebAuthProvider.Builder.() -> WebAuthProvider.Builder): Credentials
}
