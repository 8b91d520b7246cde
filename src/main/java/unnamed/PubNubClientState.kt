/*
 * Models a PubNub client's lifecycle as three states: not initialized with a reason, initialized,
 * and authorized for a fixed channel list. Each operation branches on the current state, and
 * subscribing requires the authorized state.
 */
package unnamed

import com.lansanor.android.emsp.network.api.common.ChannelName
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback

sealed class PubNubClientState {
  data class NotInitializedClient(
      val reason: NotInitializedReason = NotInitializedReason.NOT_INITIALIZED
  ) : PubNubClientState()

  enum class NotInitializedReason {
    NOT_INITIALIZED,
    USER_LOGGED_OUT
  }

  data class InitializedClient(val pubnub: PubNub) : PubNubClientState()

  data class AuthorizedClient(val pubnub: PubNub, val channels: List<ChannelName>) :
      PubNubClientState()

  /**
   * Releases the PubNub instance held by either client state.
   */
  fun destroy() =
      when (this) {
        is NotInitializedClient -> {}
        is InitializedClient -> pubnub.destroy()
        is AuthorizedClient -> pubnub.destroy()
      }

  /**
   * Throws unless the client is authorized and every requested channel is in its list; an empty
   * list passes.
   */
  fun subscribe(channels: List<ChannelName>, listener: SubscribeCallback) {
    when (this) {
      is NotInitializedClient -> throw IllegalStateException("Client not initialized")
      is InitializedClient -> throw IllegalStateException("Client not authorized for user")
      is AuthorizedClient -> {
        // Checks all channels first, so a rejected request adds no listener and subscribes
        // nowhere.
        for (channel in channels) {
          if (!this.channels.contains(channel)) {
            throw IllegalStateException("Client not authorized to one or more channels")
          }
        }

        pubnub.addListener(listener)
        pubnub.subscribe(channels = channels.map { it.value })
      }
    }
  }

  /**
   * Unlike subscribe, no authorization check; a not-initialized client ignores the call.
   */
  fun unsubscribe(channels: List<ChannelName>) {
    when (this) {
      is NotInitializedClient -> {}
      is InitializedClient -> pubnub.unsubscribe(channels.map { it.value })
      is AuthorizedClient -> pubnub.unsubscribe(channels.map { it.value })
    }
  }
}
