/*
 * Contract for disconnecting a list of PubNub client states and rebuilding one client, given login
 * status; restoring may throw PubNub or reflection exceptions.
 */
package unnamed

import com.pubnub.api.PubNubException
import java.lang.reflect.InvocationTargetException

interface ClientSessionManager {
    suspend fun disconnectAll(clients: List<PubNubClientState>)

    @Throws(
        PubNubException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    suspend fun restoreClient(isLoggedIn: Boolean, client: PubNubClientState): PubNubClientState
}
