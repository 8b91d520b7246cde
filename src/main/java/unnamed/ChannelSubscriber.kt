/*
 * Contract for subscribing an authorized PubNub client to channels, returning a flow of
 * channel-name and message pairs; token expiry is handed to a suspending callback that receives
 * the client.
 */
package unnamed

import com.lansanor.android.emsp.network.api.common.ChannelName
import com.lansanor.android.emsp.real_time_messaging.model.Message
import kotlinx.coroutines.flow.Flow

interface ChannelSubscriber {
    fun subscribeChannels(
        channels: List<ChannelName>,
        client: PubNubClientState.AuthorizedClient,
        onTokenExpired: suspend (PubNubClientState.AuthorizedClient) -> Unit,
    ): Flow<Pair<ChannelName, Message>>
}
