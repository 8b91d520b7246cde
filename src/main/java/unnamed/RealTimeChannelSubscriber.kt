/*
 * Turns PubNub subscriptions into a flow of channel-name and message pairs. Each collection
 * subscribes the client with a callback that wraps every incoming payload as a Message and sends
 * it into the flow's producer. The channels are unsubscribed when the collector stops. Status
 * events that signal access problems start the caller's token handler on the primary dispatcher,
 * inside the producer scope.
 */
package unnamed

import com.lansanor.android.emsp.network.api.common.ChannelName
import com.lansanor.android.emsp.real_time_messaging.model.Message
import com.pubnub.api.PubNub
import com.pubnub.api.PubNubError
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class RealTimeChannelSubscriber(
    private val externalScope: CoroutineContextHolder,
    private val coroutineDispatcher: DualProvider = DefaultDispatcherProvider(),
) : ChannelSubscriber {

    /**
     * Nothing is subscribed until the flow is collected, and each collector gets its own
     * subscription and producer scope.
     */
    override fun subscribeChannels(
        channels: List<ChannelName>,
        client: AuthorizedClient,
        onTokenExpired: suspend (AuthorizedClient) -> Unit,
    ): Flow<Pair<ChannelName, Message>> = callbackFlow {
        // The callback holds this producer scope so that messages arriving outside any coroutine
        // can still be sent into the flow.
        client.subscribe(
            channels,
            SubscriptionFlow.MessageSubscribeCallback(this, this@RealTimeChannelSubscriber, onTokenExpired, client),
        )
        // awaitClose keeps the producer open until the collector cancels or the channel closes,
        // and only then unsubscribes the same channels; without it callbackFlow fails once the
        // block returns.
        awaitClose {
            client.unsubscribe(channels)
        }
    }

    /**
     * Holds the callback and the send logic; emit only forwards to emitOrRetry.
     */
    private object SubscriptionFlow {

        fun emit(
            channel: ProducerScope<Pair<ChannelName, Message>>,
            subscriber: RealTimeChannelSubscriber,
            msg: Pair<ChannelName, Message>,
        ) {
            emitOrRetry(channel, subscriber, msg)
        }

        private fun emitOrRetry(
            channel: ProducerScope<Pair<ChannelName, Message>>,
            subscriber: RealTimeChannelSubscriber,
            msg: Pair<ChannelName, Message>,
        ) {
            // trySend never suspends, so it can be called from the plain callback; it fails when
            // the buffer is full or the channel is closed.
            val result = channel.trySend(msg)
            if (result.isFailure) {
                AppLogger.logFailure(channel, "Failed to send Pubnub message: ${msg.second.json} to channel ${msg.first.value}", null)
                // The message was rejected right away, so it is sent again with suspension in the external scope
                CoroutineScope(subscriber.externalScope.coroutineContext).launch {
                    channel.send(msg)
                }
            }
        }

        /**
         * Receives PubNub events for one collection and routes messages and access errors back
         * into that collection's flow.
         */
        class MessageSubscribeCallback(
            private val channel: ProducerScope<Pair<ChannelName, Message>>,
            private val subscriber: RealTimeChannelSubscriber,
            private val onTokenExpired: suspend (AuthorizedClient) -> Unit,
            private val client: AuthorizedClient,
        ) : SubscribeCallback() {

            override fun message(
                pubnub: PubNub,
                result: PNMessageResult,
            ) {
                super.message(pubnub, result)

                // A failure while building the pair is logged and the message is dropped, so the
                // exception never reaches the code that called the callback.
                try {
                    val channelName = ChannelName(result.channel)
                    val messageJson: String = result.message.toString()

                    val msg = channelName to Message(messageJson)
                    emit(msg)
                } catch (e: Exception) {
                    AppLogger.logError(this, "Error receiving PubNub message", e)
                }
            }

            private fun emit(msg: Pair<ChannelName, Message>) {
                SubscriptionFlow.emit(channel, subscriber, msg)
            }

            override fun status(
                pubnub: PubNub,
                status: PNStatus,
            ) {
                // Access problems are handed to the caller so the token can be renewed
                when {
                    // A 403 status code or any of the three listed token or key errors counts as
                    // an access problem; every other status is ignored.
                    status.exception?.statusCode == 403 ||
                        status.exception?.pubnubError in listOf(
                            PubNubError.INVALID_ACCESS_TOKEN,
                            PubNubError.TOKEN_MISSING,
                            PubNubError.SUBSCRIBE_KEY_MISSING,
                        )
                    -> {
                        // The suspend handler cannot run in this plain callback, so it is launched
                        // in the producer scope and is cancelled when the flow ends.
                        channel.launch(subscriber.coroutineDispatcher.primary) {
                            onTokenExpired(client)
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
