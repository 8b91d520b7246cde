/*
 * Builds PubNub clients for each stage of a login flow and wraps them in PubNubClientState values.
 * createClientForUser makes an initialized client for a user ID, pointed at baseUrl with
 * body-level logging. authorizeClient and configureClient each copy an existing client's
 * configuration, set the auth token and subscribe key from ClientParams, and create a new PubNub
 * instance from the result. createBaseClient needs no client and only reports a logged-out state.
 */
package unnamed

import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.v2.PNConfiguration
import com.pubnub.api.v2.PNConfigurationOverride

class PubNubClientFactory(private val baseUrl: String) : PubNubClientProvider {
    override fun createBaseClient(): PubNubClientState.NotInitializedClient {
        return PubNubClientState.NotInitializedClient(
            reason = PubNubClientState.NotInitializedReason.USER_LOGGED_OUT
        )
    }

    override fun authorizeClient(
        authorizedClient: PubNubClientState.AuthorizedClient,
        params: ClientParams
    ): PubNubClientState.AuthorizedClient {
        // The result wraps a newly created PubNub instance, and the passed client is left as it
        // was.
        val config = PNConfigurationOverride.from(authorizedClient.pubnub.configuration).apply {
            authToken = params.authToken
            subscribeKey = params.subscriptionKey
        }.build()
        val pubNub = PubNub.create(config)
        return PubNubClientState.AuthorizedClient(
            pubnub = pubNub,
            channels = params.subscribedChannels
        )
    }

    override fun configureClient(
        initializedClient: PubNubClientState.InitializedClient,
        params: ClientParams
    ): PubNubClientState.AuthorizedClient {
        // Takes the same steps as authorizeClient, but starts from a client that is only
        // initialized.
        val configuration = PNConfigurationOverride.from(initializedClient.pubnub.configuration)
            .apply {
                authToken = params.authToken
                subscribeKey = params.subscriptionKey
            }
            .build()

        val pubnub = PubNub.create(configuration)

        return PubNubClientState.AuthorizedClient(
            pubnub = pubnub,
            channels = params.subscribedChannels
        )
    }

    override fun createClientForUser(userId: String): PubNubClientState.InitializedClient {
        val pubnub = PubNub.create(
            PNConfiguration.builder(
                userId = UserId(userId),
                subscribeKey = ""
            ) {
                enableBodyLogging()
                pointAt(baseUrl)
            }.build()
        )
        return PubNubClientState.InitializedClient(
            pubnub = pubnub
        )
    }

    private fun PNConfiguration.Builder.enableBodyLogging() {
        // BODY verbosity logs request and response bodies.
        logVerbosity = PNLogVerbosity.BODY
    }
}
