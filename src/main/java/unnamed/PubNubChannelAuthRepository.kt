/*
 * Extends the channel subscription manager and fills in client creation by asking the
 * charge-at-home API for PubNub authorization on the requested channels. It passes the API failure
 * back as it is. On success it builds a subscription result from the returned key and token.
 */
package unnamed

import com.lansanor.android.emsp.network.api.common.ChannelName
import kotlinx.coroutines.CoroutineScope

class PubNubChannelAuthRepository(
    private val api: ChargeAtHomeApi,
    pubNubClientProvider: ClientProvider,
    userLoginStateUseCase: UserLoginStateUseCase,
    channelSubscriptionUseCase: ChannelSubscriber2,
    loginState: MutableValue<Boolean>,
    externalScope: CoroutineScope,
    coroutineDispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ChannelSubscriptionManager(
    pubNubClientProvider,
    userLoginStateUseCase,
    channelSubscriptionUseCase,
    loginState,
    externalScope,
    coroutineDispatcher
) {

    /**
     * The subscribed channels are the requested list, not anything read from the response.
     */
    override suspend fun createClient(channels: List<ChannelName>): ApiResult<ChannelSubscriptionResult> =
        when (val result = api.getPubNubAuth(channels)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(
                ChannelSubscriptionResult(
                    subscriptionKey = result.data.subscriptionKey,
                    authToken = result.data.token,
                    subscribedChannels = channels
                )
            )
        }
}
