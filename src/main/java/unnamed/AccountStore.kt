package unnamed

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import java.util.Date
import kotlinx.coroutines.flow.first

private val Context.accountPreferences: DataStore<Preferences> by preferencesDataStore(name = "account")

/**
 * Keeps the signed-in user's Auth0 [Credentials]. The login saves them here and the HTTP clients'
 * bearer plugin reads the access token from here for every request; with nothing stored, requests
 * carry no Authorization header.
 */
class AccountStore(context: Context, private val authentication: AuthenticationAPIClient) {

    private val dataStore = context.accountPreferences

    private val connection = Auth0Config.fromResources(context).connection

    suspend fun saveCredentials(credentials: Credentials) {
        dataStore.edit { prefs ->
            prefs[ID_TOKEN] = credentials.idToken
            prefs[ACCESS_TOKEN] = credentials.accessToken
            prefs[TYPE] = credentials.type
            credentials.refreshToken?.let { prefs[REFRESH_TOKEN] = it } ?: prefs.remove(REFRESH_TOKEN)
            prefs[EXPIRES_AT] = credentials.expiresAt.time
            credentials.scope?.let { prefs[SCOPE] = it } ?: prefs.remove(SCOPE)
        }
    }

    /** The stored credentials, or null when nobody is signed in. */
    suspend fun getCredentials(): Credentials? {
        val prefs = dataStore.data.first()
        val accessToken = prefs[ACCESS_TOKEN] ?: return null
        return Credentials(
            prefs[ID_TOKEN].orEmpty(),
            accessToken,
            prefs[TYPE] ?: "Bearer",
            prefs[REFRESH_TOKEN],
            Date(prefs[EXPIRES_AT] ?: 0L),
            prefs[SCOPE],
        )
    }

    /** Forgets the stored credentials, so requests go out without a token again. */
    suspend fun clearCredentials() {
        dataStore.edit { it.clear() }
    }

    /**
     * The credentials to retry a request with: renewed with the stored refresh token at the Auth0
     * tenant (so the new access token carries the user's claims of now, e.g. a verified e-mail)
     * and stored; the stored ones when there is no refresh token; null when the renewal fails.
     */
    suspend fun refreshCredentials(): Credentials? {
        val stored = getCredentials() ?: return null
        val refreshToken = stored.refreshToken ?: return stored
        return try {
            val renewed = authentication.renewAuth(refreshToken).await()
            Credentials(
                renewed.idToken,
                renewed.accessToken,
                renewed.type,
                renewed.refreshToken ?: refreshToken,
                renewed.expiresAt,
                renewed.scope,
            ).also { saveCredentials(it) }
        } catch (e: AuthenticationException) {
            Log.w(TAG, "Credentials not renewed", e)
            null
        }
    }

    /** Asks the Auth0 tenant to mail [email] a password-reset link (database connection of the login). */
    suspend fun resetPassword(email: String) {
        try {
            authentication.resetPassword(email, connection).await()
        } catch (e: AuthenticationException) {
            Log.w(TAG, "Password reset not requested", e)
        }
    }

    private companion object {
        const val TAG = "AccountStore"
        val ID_TOKEN = stringPreferencesKey("id_token")
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
        val TYPE = stringPreferencesKey("token_type")
        val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        val EXPIRES_AT = longPreferencesKey("expires_at")
        val SCOPE = stringPreferencesKey("scope")
    }
}
