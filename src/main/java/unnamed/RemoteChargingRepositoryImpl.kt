package unnamed

import com.google.gson.JsonElement
import com.lansanor.android.emsp.network.api.publicCharging.models.ChargingSession
import com.lansanor.android.emsp.network.api.publicCharging.models.RemoteChargeCommand
import com.lansanor.android.emsp.network.api.publicCharging.models.RemoteChargeCommandResult
import com.lansanor.android.emsp.network.api.publicCharging.models.RemoteChargeStatus
import com.lansanor.android.emsp.remote_charging.RemoteChargingState
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * Follows a remote charge over the realtime channels of the client [pubNubProvider] creates: the
 * channel named by [PubNubProvider.title] carries the [RemoteChargeStatus] answers to start and
 * stop commands, the one named by [PubNubProvider.subtitle] the user's [ChargingSession] updates.
 * The client is created on the first start or stop and kept until [refresh] builds a new one.
 * The commands themselves go to the backend through ChargingApi; this class only follows them.
 */
class RemoteChargingRepositoryImpl(
    private val pubNubProvider: PubNubProvider,
    private val coroutineContextHolder: CoroutineContextHolder
) : RemoteChargingRepository() {

    private val scope = CoroutineScope(coroutineContextHolder.coroutineContext)

    private val json = Json { ignoreUnknownKeys = true }

    private val mutex = Mutex()

    private var pubNub: PubNub? = null

    private val status = MutableSharedFlow<RemoteChargeStatus>(extraBufferCapacity = 16)

    private val session = MutableStateFlow<ChargingSession?>(null)

    private val remoteState = MutableStateFlow<RemoteChargingState>(RemoteChargingState.Idle)

    /**
     * The last problem to tell the user about; null while there is none.
     */
    private val message = MutableStateFlow<String?>(null)

    override fun getStatusFlow(): Flow<RemoteChargeStatus> = status

    override fun getSessionFlow(): Flow<ChargingSession> = session.filterNotNull()

    override fun getRemoteStateFlow(): Flow<RemoteChargingState> = remoteState

    override fun getMessageFlow(): Flow<String?> = message

    /**
     * Drops the current client and subscribes again with a new one (a new token), without
     * waiting for it.
     */
    override fun refresh() {
        scope.launch {
            mutex.withLock {
                disconnect()
                connect()
            }
        }
    }

    override suspend fun startRemoteCharge() {
        message.value = null
        remoteState.value = RemoteChargingState.Starting
        ensureConnected()
    }

    override suspend fun stopRemoteCharge() {
        message.value = null
        remoteState.value = RemoteChargingState.Stopping
        ensureConnected()
    }

    private suspend fun ensureConnected() {
        mutex.withLock {
            if (pubNub == null) connect()
        }
    }

    private suspend fun connect() {
        val client = pubNubProvider.createPubNub()
        if (client == null) {
            // Without the live channel the screen can still poll the sessions.
            message.value = "Live charging updates are not available"
            return
        }
        val channels = listOfNotNull(pubNubProvider.title.value, pubNubProvider.subtitle.value)
        client.addListener(MessageCallback())
        client.subscribe(channels = channels)
        pubNub = client
    }

    private fun disconnect() {
        pubNub?.let { client ->
            client.unsubscribeAll()
            client.destroy()
        }
        pubNub = null
    }

    private fun onMessage(channel: String, payload: JsonElement) {
        val text = payload.toString()
        when (channel) {
            pubNubProvider.title.value -> onStatus(json.decodeFromString(RemoteChargeStatus.serializer(), text))
            pubNubProvider.subtitle.value -> onSession(json.decodeFromString(ChargingSession.serializer(), text))
        }
    }

    private fun onStatus(remoteChargeStatus: RemoteChargeStatus) {
        status.tryEmit(remoteChargeStatus)
        remoteState.value = when (remoteChargeStatus.commandResult) {
            RemoteChargeCommandResult.Accepted -> when (remoteChargeStatus.commandType) {
                RemoteChargeCommand.Start -> RemoteChargingState.Active
                RemoteChargeCommand.Stop -> RemoteChargingState.Finished
            }

            else -> {
                message.value = "${remoteChargeStatus.commandType} ${remoteChargeStatus.commandResult}"
                RemoteChargingState.Failed
            }
        }
    }

    private fun onSession(chargingSession: ChargingSession) {
        session.value = chargingSession
        when (chargingSession.status) {
            ChargingSession.ChargingStatus.ACTIVE -> remoteState.value = RemoteChargingState.Active
            ChargingSession.ChargingStatus.COMPLETED -> remoteState.value = RemoteChargingState.Finished
            ChargingSession.ChargingStatus.INVALID -> remoteState.value = RemoteChargingState.Failed
            ChargingSession.ChargingStatus.PENDING -> Unit
        }
    }

    private inner class MessageCallback : SubscribeCallback() {

        override fun message(pubnub: PubNub, result: PNMessageResult) {
            // A message of another shape is logged and dropped, not thrown into PubNub.
            try {
                onMessage(result.channel, result.message)
            } catch (e: Exception) {
                Logger.error(this, "Error reading remote charging message", e)
            }
        }

        override fun status(pubnub: PubNub, status: PNStatus) {
            status.exception?.let { exception ->
                Logger.error(this, "Remote charging channel: ${status.category}", exception)
            }
        }
    }
}
