/*
 * Builds a PubNub client for the signed-in user. It fetches an auth token from the charging API
 * and the user id from the account service, then builds the client from both, plus a subscribe key
 * resource and the base URL. The title and subtitle flows are filled from the user id only once
 * both fetches succeed.
 */
package unnamed

import android.content.res.Resources
import com.lansanor.android.emsp.R
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.v2.PNConfiguration
import kotlinx.coroutines.flow.MutableStateFlow

class AuthTokenAndUserIdProvider(
    private val resources: Resources,
    private val publicChargingApi: ChargingApi,
    private val identityApi: AccountService,
    private val baseUrl: String,
    ) : PubNubProvider() {
    override val subtitle = MutableStateFlow<String?>(null)
    override val title = MutableStateFlow<String?>(null)

    /**
     * Any failure result becomes null, so callers can't tell which error occurred.
     */
    private suspend fun fetchAuthToken(): String? {
        return when (val result = publicChargingApi.getPubNubAuth()) {
            is ApiResult.Success -> result.value.authToken
            is ApiResult.Failure -> null
        }
    }

    private suspend fun fetchUserId(): String? {
        return when (val result = identityApi.getUser()) {
            is ApiResult.Success -> result.value.id
            is ApiResult.Failure -> null
        }
    }

    override suspend fun createPubNub(): PubNub? {
        val token = fetchAuthToken()
        // The two requests run one after the other, and the user id is fetched even when the token
        // fetch has already failed.
        val userId = fetchUserId()
        if (token == null || userId == null) {
            Logger.error(this, "Failed to initialize Pubnub", Throwable())
            return null
        }
        val pnConfig = PNConfiguration
            .builder(UserId(userId), resources.getString(R.string.pubnubSubscribeKey))
            .apply {
                authToken = token
                pointAt(baseUrl)
            }
            .build()

        // Setting these after the config is built means a failed attempt leaves whatever title and
        // subtitle were set before.
        subtitle.value = resources.getString(R.string.subtitleFormat, userId)
        title.value = resources.getString(R.string.titleFormat, userId)

        return PubNub.create(pnConfig)
    }
}
