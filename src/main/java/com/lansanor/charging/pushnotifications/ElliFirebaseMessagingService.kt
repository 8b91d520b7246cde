/*
 * Receives Firebase push messages and shows each one as a notification that opens the app's launch
 * activity. Every PushChannel channel is created in onCreate, before any message can be posted to
 * it. A token refresh starts a Lifecycle2 service, which is resolved lazily through Koin.
 */
package com.lansanor.charging.pushnotifications

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.pm.PackageManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.LazyThreadSafetyMode
import androidx.core.content.ContextCompat
import unnamed.Lifecycle2
import androidx.core.app.NotificationCompat
import unnamed.NotificationIcons
import androidx.core.app.NotificationManagerCompat
import unnamed.PushChannel
import unnamed.createChannel
import org.koin.android.ext.android.get
import unnamed.body
import unnamed.channel
import unnamed.title
import kotlinx.coroutines.runBlocking

@Suppress("unused")
class ElliFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Resolved through Koin on first access, which happens in onNewToken; the synchronized lazy
     * mode ensures it is resolved only once across threads.
     */
    private val service: Lifecycle2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    override fun onCreate() {
        super.onCreate()
        // Channels are created on each service creation, so a channel exists before the builder
        // below refers to its channelId.
        PushChannel.values().forEach { it.createChannel(this) }
    }

    @SuppressLint("MissingPermission")
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val channel = message.channel
        val launchIntent = packageManager
            .getLaunchIntentForPackage(applicationContext.packageName)

        // Every message uses request code 0 with the same launch intent, so all notifications
        // share one PendingIntent.
        val intent = PendingIntent.getActivity(
            this,
            0,
            launchIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        NotificationCompat.Builder(this, channel.channelId)
            .setSmallIcon(NotificationIcons.smallIcon)
            .setContentTitle(message.title)
            .setContentText(message.body)
            .setPriority(0)
            .setContentIntent(intent)
            .setAutoCancel(true)
            .also {
                // Without the POST_NOTIFICATIONS grant, the builder is discarded and the message
                // is dropped silently.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    NotificationManagerCompat.from(this).notify(
                        message.hashCode(),
                        it.build()
                    )
                }
            }
    }

    override fun onNewToken(token: String) {
        // Blocks the calling thread until start() completes
        runBlocking {
            // The new token is not passed on; start() is only triggered by the refresh.
            service.start()
        }
    }
}
