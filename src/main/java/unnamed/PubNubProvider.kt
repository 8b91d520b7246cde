package unnamed

import com.pubnub.api.PubNub
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Creates the PubNub client for live charging updates. [title] and [subtitle] hold the auth token
 * and the user id the client was created with (null until then).
 */
abstract class PubNubProvider {
    abstract val title: MutableStateFlow<String?>
    abstract val subtitle: MutableStateFlow<String?>

    /** A client for the signed-in user, or null if the token or the user id can't be fetched. */
    abstract suspend fun createPubNub(): PubNub?
}
