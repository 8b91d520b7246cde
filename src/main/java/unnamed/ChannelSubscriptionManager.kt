package unnamed

import com.lansanor.android.emsp.network.api.common.ChannelName
import com.lansanor.android.emsp.real_time_messaging.model.Message
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Base class for managing channel subscriptions and handling login state updates.
 */
abstract class ChannelSubscriptionManager(
    private val clientProvider: ClientProvider,
    private val userLoginStateUseCase: UserLoginStateUseCase,
    private val channelSubscriptionUseCase: ChannelSubscriber2,
    private val loggedInState: MutableValue<Boolean>,
    private val externalScope: CoroutineScope,
    private val coroutineDispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val clientPool: ConcurrentLinkedQueue<PubNubClientState> = ConcurrentLinkedQueue<PubNubClientState>()
) : LoginStateHandler {

    /**
     * Defines retry strategy for channel subscription operations.
     */
    protected open val retryStrategy =
        AuthRetryStrategy(shouldRetry = true, delayMillis = 10000L, delayMultiplier = 2, delayLimitMillis = 60000L)

    data class AuthRetryStrategy(
        val shouldRetry: Boolean,
        val delayMillis: Long,
        val delayMultiplier: Int,
        val delayLimitMillis: Long,
    )

    /**
     * Subscribes to the specified channels with retry logic.
     *
     * @param channels The list of channels to subscribe to.
     * @param retryStrategy Strategy for retry behavior.
     * @return ChannelSubscriptionResult or null if failed.
     */
    private suspend fun subscribeChannelsWithRetry(
        channels: List<ChannelName>, retryStrategy: AuthRetryStrategy
    ): ChannelSubscriptionResult? = when (val result = createClient(channels)) {
        is ApiResult.Success -> result.value
        is ApiResult.Failure -> {
            if (!retryStrategy.shouldRetry) {
                null
            } else {
                delay(retryStrategy.delayMillis)
                // The delay doubles only while it is at most the limit. With the defaults the
                // waits are 10s, 20s, 40s, 80s, then 80s on every later attempt. With shouldRetry
                // true there is no attempt limit.
                subscribeChannelsWithRetry(
                    channels, retryStrategy.copy(
                        delayMillis = if (retryStrategy.delayMillis <= retryStrategy.delayLimitMillis) retryStrategy.delayMillis * retryStrategy.delayMultiplier
                        else retryStrategy.delayMillis
                    )
                )
            }
        }
    }

    /**
     * Used as the retry callback; it re-subscribes with the default strategy and authorizes only
     * on a non-null result.
     */
    private suspend fun authorizeClient(client: PubNubClientState.AuthorizedClient) {
        subscribeChannelsWithRetry(client.channels, retryStrategy)?.let { result ->
            clientProvider.authorizeClient(client, result)
        }
    }

    /**
     * Creates a new client for the specified channels.
     *
     * @param channels The list of channels.
     * @return Result containing ChannelSubscriptionResult.
     */
    protected abstract suspend fun createClient(channels: List<ChannelName>): ApiResult<ChannelSubscriptionResult>

    /**
     * Subscribes to a channel and receives incoming messages.
     *
     * @param channels The list of channels to subscribe to.
     * @return Flow emitting Pair<channelName, Message>.
     */
    open suspend fun subscribeAndReceive(channels: List<ChannelName>): Flow<Pair<ChannelName, Message>> {
        // No channels means no client is created or pooled.
        if (channels.isEmpty()) {
            return emptyFlow()
        }
        try {
            val loggedIn = loggedInState.value
            val pubNubClient = userLoginStateUseCase.restoreClient(
                loggedIn, clientProvider.createBaseClient()
            )
            // Pooled before subscribing, so a logout during the retry delays still disconnects it.
            clientPool.add(pubNubClient)

            when (pubNubClient) {
                is PubNubClientState.InitializedClient -> {
                    val subscriptionResult =
                        subscribeChannelsWithRetry(channels, retryStrategy) ?: return emptyFlow()
                    val authorizedClient = clientProvider.configureClient(pubNubClient, subscriptionResult)

                    // Swap so that the pool holds the configured client the subscription uses.
                    clientPool.remove(pubNubClient)
                    pubNubClient.destroy()
                    clientPool.add(authorizedClient)

                    return channelSubscriptionUseCase.subscribeChannels(
                        channels = channels,
                        client = authorizedClient,
                        onTokenExpired = this::authorizeClient
                    )
                }

                is PubNubClientState.NotInitializedClient -> {
                    LoggerInstance.logError(this, "Error when subscribing to channels: NotInitializedClient", Throwable())
                }

                else -> error("Pubnub client shouldn't be in an authorized state right after init")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Also catches the error() above, so every failure path ends in an empty flow.
            LoggerInstance.logError(this, "Error when subscribing to channels: ${channels.map { it.value }}", e)
        }
        return emptyFlow()
    }

    /**
     * Updates login state; clears client pool and disconnects if logged out.
     * @param isLoggedIn True if user is logged in, false otherwise.
     */
    final override suspend fun updateLoginState(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            // Drains the pool and disconnects the drained clients; a true login state changes
            // nothing here.
            val drained = generateSequence { clientPool.poll() }.toList()
            userLoginStateUseCase.disconnectAll(drained)
        }
    }
}
