package com.lansanor.android.emsp

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.FirebaseMessaging
import com.lansanor.charging.pushnotifications.ElliFirebaseMessagingService
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.PushDeviceRepository

/**
 * Push: the messaging service that the manifest declares shows a message that the host delivers, and a token
 * that Firebase hands to it registers the device at the backend (app-middleware/v1/device); a new token
 * replaces the old one there.
 */
@RunWith(AndroidJUnit4::class)
class PushNotificationsTest {

    @get:Rule
    val backend = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun deliveredMessageShowsItsNotification() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // A notification message as Play services hands it over to the app's messaging service.
            val message = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
                .putExtra("google.message_id", "message-1").putExtra("from", "sender-1")
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Charging finished")
                .putExtra("gcm.n.body", "Your car is charged.")
            Robolectric.buildService(ElliFirebaseMessagingService::class.java).create().get().handleIntent(message)
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            scenario.waitForTexts("a posted notification") { notifications.allNotifications.isNotEmpty() }

            val shown = notifications.allNotifications.single()
            assertEquals("Charging finished", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            assertEquals("Your car is charged.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            assertEquals(
                app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
                shadowOf(shown.contentIntent).savedIntent.component,
            )
        }
    }

    @Test
    fun newTokenRegistersTheDeviceAndAFreshTokenReplacesIt() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            connectMessagingService()
            val messaging = FirebaseMessaging.getInstance()
            // The token sync that Firebase runs at the start where Play services is there: the install's token.
            val first = messaging.token
            val devices = GlobalContext.get().get<PushDeviceRepository>()
            scenario.waitForTexts("the registered device") { devices.deviceId.value != null }
            val deviceId = devices.deviceId.value!!
            assertEquals(first.result, backend.server.row("devices", deviceId)["fcm_token"]!!.jsonPrimitive.content)

            // The token service issues a new token: Firebase hands it to the app, which updates its device.
            val deleted = messaging.deleteToken()
            scenario.waitForTexts("the deleted token") { deleted.isComplete }
            val second = messaging.token
            scenario.waitForTexts("the new token at the backend's device") { second.isComplete && backend.server.received.any { it == "POST /app-middleware/v1/device/$deviceId" } }
            assertNotEquals(first.result, second.result)
            assertEquals(second.result, backend.server.row("devices", deviceId)["fcm_token"]!!.jsonPrimitive.content)
        }
    }

    /** Lets Firebase's binding to the app's messaging service (a MESSAGING_EVENT intent) reach the service, as Android does. */
    private fun connectMessagingService() {
        val service = Robolectric.buildService(ElliFirebaseMessagingService::class.java).create().get()
        val bind = Intent(MESSAGING_EVENT).setPackage(app.packageName)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, ElliFirebaseMessagingService::class.java), service.onBind(bind),
        )
    }

    private companion object {
        const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
    }
}
