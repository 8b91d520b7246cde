package unnamed

import com.lansanor.android.emsp.network.api.common.ChannelName
import com.lansanor.android.emsp.real_time_messaging.model.Message
import com.pubnub.api.v2.PNConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.URI

/*
 * The app's realtime (PubNub) types that the charge-at-home wiring (DiModuleKt2, ChannelSubscriptionManager,
 * PubNubChannelAuthRepository, RealTimeChannelSubscriber and the charger subscribers) names.
 */

/** The client steps of [ClientProvider] under the name [PubNubClientFactory] implements. */
typealias PubNubClientProvider = ClientProvider

/** What a client is configured with: the key and token of the auth call, and the channels they grant. */
data class ChannelSubscriptionResult(
    val subscriptionKey: String,
    val authToken: String,
    val subscribedChannels: List<ChannelName>,
)

typealias SubscribeParams = ChannelSubscriptionResult

typealias ClientParams = ChannelSubscriptionResult

typealias UserLoginStateUseCase = ClientSessionManager

typealias ChannelSubscriber2 = ChannelSubscriber

typealias AuthorizedClient = PubNubClientState.AuthorizedClient

typealias PubNubInputForecastsAdapter = PubNubEventHandler

typealias PvForecastRepository = StateHolder2

/** The cache store the events drop stale keys from, keyed by string. */
typealias CacheMap<K, V> = CacheStore

/** The raw payload of a realtime message. */
typealias PubNubPayload = Message

/**
 * Subscribes to a realtime channel: the flow emits once for each message of [eventType], after
 * [onEvent] has dropped the cache keys that the event makes stale.
 */
interface PubNubEventHandler {
    operator fun invoke(channel: ChannelName, eventType: String, onEvent: CacheStore.(CacheKeys2) -> Unit): Flow<Unit>

    fun subscribe(channel: ChannelName, eventType: String, onEvent: CacheStore.(CacheKeys2) -> Unit): Flow<Unit> =
        invoke(channel, eventType, onEvent)
}

/** Tells whether the [I] asked for is allowed (here: runtime [Permission]s, all granted). */
fun interface PermissionValidator<I, O> {
    fun validate(input: I): O
}

/** The last realtime update handled. */
class LastValueHolder<T>(var value: T)

/** A realtime update: its channel and event type. */
data class ChargingUpdatesModel(val channel: ChannelName, val eventType: String)

/**
 * [PubNubEventHandler] over the channels of [authRepository]: a message is `{"event_type": ...}`;
 * one of the asked type drops its cache keys from [cacheMap] and is kept in [lastValueHolder].
 * Realtime channels need no runtime permission, so [permissionValidator] is not asked.
 */
class RealtimeChannelSource(
    private val authRepository: PubNubChannelAuthRepository,
    private val permissionValidator: PermissionValidator<List<Permission>, Boolean>,
    private val cacheMap: CacheMap<String, PubNubPayload?>,
    private val coroutineContextHolder: CoroutineContextHolder,
    private val lastValueHolder: LastValueHolder<ChargingUpdatesModel?>,
) : PubNubEventHandler {

    override fun invoke(channel: ChannelName, eventType: String, onEvent: CacheStore.(CacheKeys2) -> Unit): Flow<Unit> {
        return flow { authRepository.subscribeAndReceive(listOf(channel)).collect { emit(it) } }
            .filter { (_, message) -> eventTypeOf(message) == eventType }
            .map { (name, _) ->
                cacheMap.onEvent(CacheKeyFactory)
                lastValueHolder.value = ChargingUpdatesModel(name, eventType)
            }
            .flowOn(coroutineContextHolder.coroutineContext)
    }

    private fun eventTypeOf(message: Message): String? = runCatching {
        Json.parseToJsonElement(message.json).jsonObject["event_type"]?.jsonPrimitive?.content
    }.getOrNull()
}

/** The charger's session data is stale whenever its status channel says it changed. */
class PubNubTariffConfig(private val onPubNubEvent: PubNubEventHandler) : TariffConfig {
    override fun invoke(chargerId: com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId): Flow<Unit> =
        onPubNubEvent(ChannelName("wallbox.${chargerId.value}.status-updates"), "wallbox-status-update") { keys ->
            put(keys.key(chargerId, CacheKeys.CacheKeyType.SESSION))
            put(keys.key(chargerId, CacheKeys.CacheKeyType.ACCUMULATED_SESSION))
        }
}

/** Clients for the signed-in user ([AccountService.getUser]'s id); a logged-out user gets none. */
class PubNubSessionManager(
    private val clientProvider: ClientProvider,
    private val accountService: AccountService,
) : ClientSessionManager {

    override suspend fun disconnectAll(clients: List<PubNubClientState>) {
        clients.forEach { it.destroy() }
    }

    override suspend fun restoreClient(isLoggedIn: Boolean, client: PubNubClientState): PubNubClientState {
        if (!isLoggedIn) return client
        val userId = accountService.getUser().getOrNull()?.id ?: return client
        return clientProvider.createClientForUser(userId)
    }
}

/**
 * Points a PubNub client at the realtime origin of [baseUrl] (the backend setting, AppConfig's
 * baseElliUrl): its host and port, over TLS only for an https URL.
 */
fun PNConfiguration.Builder.pointAt(baseUrl: String) {
    val uri = URI(baseUrl)
    origin = if (uri.port < 0) uri.host else "${uri.host}:${uri.port}"
    secure = uri.scheme == "https"
}
