package unnamed

import com.pubnub.api.PubNubException
import java.lang.reflect.InvocationTargetException

/**
 * Each step takes the client's state from the previous step: NotInitialized, then Initialized,
 * then Authorized.
 */
internal interface ClientProvider {

    fun createBaseClient(): ClientState.NotInitializedClient

    @Throws(
        PubNubException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Callers must handle the PubNub error and the reflection exceptions declared here.
     */
    fun createClientForUser(userId: String): ClientState.InitializedClient

    fun configureClient(
        initializedClient: ClientState.InitializedClient,
        params: SubscribeParams
    ): ClientState.AuthorizedClient

    /**
     * Takes a client that is already authorized and returns an authorized client.
     */
    fun authorizeClient(
        authorizedClient: ClientState.AuthorizedClient,
        params: SubscribeParams
    ): ClientState.AuthorizedClient
}
