package com.google.android.gms.cloudmessaging

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * Stand-in for Google Play services' messaging registration (the token service that Firebase Messaging's
 * GmsRpc asks through this class), which can't be had here: it takes the place of the library's Rpc on the
 * class path. It keeps one token per install in the app's own preferences: a registration hands it out
 * (issuing it on the first one), a "delete" request forgets it, so the next registration issues a new one.
 * Proxied notifications are not kept (there is no Play services process to proxy them).
 */
class Rpc(context: Context) {
    private val store = context.applicationContext.getSharedPreferences("cloudmessaging-stand-in", Context.MODE_PRIVATE)

    fun send(data: Bundle): Task<Bundle> = synchronized(store) {
        val reply = Bundle()
        if (data.getString("delete") == "1") {
            store.edit().remove(TOKEN).commit()
            reply.putString("unregistered", data.getString("appid").orEmpty())
        } else {
            val token = store.getString(TOKEN, null)
                ?: "${data.getString("appid").orEmpty()}:${UUID.randomUUID()}".also { store.edit().putString(TOKEN, it).commit() }
            reply.putString("registration_id", token)
        }
        Tasks.forResult(reply)
    }

    fun getProxiedNotificationData(): Task<CloudMessage> = Tasks.forException(UnsupportedOperationException("no proxied notifications"))

    fun setRetainProxiedNotifications(retain: Boolean): Task<Void> = Tasks.forResult(null)

    fun messageHandled(message: CloudMessage): Task<Void> = Tasks.forResult(null)

    private companion object {
        const val TOKEN = "registration_id"
    }
}
