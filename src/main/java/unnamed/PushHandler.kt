package unnamed

import com.google.firebase.messaging.FirebaseMessaging

/**
 * Push messaging of the app as a whole: [start] turns it on and registers the device's current
 * token at the backend (also when Firebase reports a new token); [stop] turns it off, deletes the
 * token, drops its registration and forgets the device id, so that the next start registers anew.
 */
class PushHandler(
    private val firebaseMessaging: FirebaseMessaging,
    private val registrar: PushRegistrar,
    private val preferences: PushDeviceRepository,
) : NotificationService {

    override suspend fun start() {
        firebaseMessaging.isAutoInitEnabled = true
        registrar.registerPushToken()
    }

    override suspend fun stop() {
        firebaseMessaging.isAutoInitEnabled = false
        registrar.updatePushToken()
        preferences.deviceId.value = null
    }
}

/**
 * The push service under the name the messaging service asks for.
 */
typealias Lifecycle2 = NotificationService
