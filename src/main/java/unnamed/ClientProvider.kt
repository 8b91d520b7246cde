/*
 * Declares how PubNub clients are produced in typed states: a not-initialized base client, an
 * initialized client for a user id, and an authorized client built from an initialized one and
 * subscribe params. Authorizing takes an authorized client and params and returns an authorized
 * client.
 */
package unnamed

import com.pubnub.api.PubNubException
import java.lang.reflect.InvocationTargetException

interface ClientProvider {

    fun createBaseClient(): PubNubClientState.NotInitializedClient

    /**
     * Callers must handle PubNub and reflection exceptions when creating a client for a user.
     */
    @Throws(
        PubNubException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createClientForUser(userId: String): PubNubClientState.InitializedClient

    fun configureClient(
        initializedClient: PubNubClientState.InitializedClient,
        params: SubscribeParams
    ): PubNubClientState.AuthorizedClient

    fun authorizeClient(
        authorizedClient: PubNubClientState.AuthorizedClient,
        params: SubscribeParams
    ): PubNubClientState.AuthorizedClient
}
