/*
 * STAND-IN, not project code: the PubNub part of the backend stand-in. The PubNub network can't be had;
 * BackendServer.kt serves these paths on its own port under /v2/ (the app's PubNub clients take their
 * origin from the backend base URL setting, over plain HTTP there). It keeps the messages the backend
 * publishes when its state changes and answers the calls the PubNub SDK makes:
 * subscribe (GET v2/subscribe/{sub_key}/{channels}/0?tt=&tr=: a timetoken long-poll; tt=0 is the
 * handshake and gets the current timetoken; a later call waits until a message newer than tt is
 * published on one of its channels, or for 10 s), presence heartbeat and leave (answered OK).
 */
package com.lansanor.stub.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.net.URLDecoder

internal class PubNubRoutes {
    private class Published(val timetoken: Long, val channel: String, val payload: JsonElement)

    private val lock = Object()
    private val published = ArrayList<Published>()
    private var lastTimetoken = 0L
    private var stopped = false

    /** Publishes [payload] on [channel]: every subscribe waiting on it answers at once. */
    fun publish(channel: String, payload: JsonElement) = synchronized(lock) {
        published += Published(nextTimetoken(), channel, payload)
        lock.notifyAll()
    }

    /** Ends the waiting subscribe calls (the server stops). */
    fun stop() = synchronized(lock) {
        stopped = true
        lock.notifyAll()
    }

    fun handle(exchange: HttpExchange) {
        val parts = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, Charsets.UTF_8) }
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) }
        val body: JsonElement = when {
            parts.size >= 4 && parts[1] == "subscribe" -> subscribe(parts[3].split(',').toSet(), query["tt"]?.toLongOrNull() ?: 0L)
            parts.size >= 6 && parts[1] == "presence" -> JsonObject(mapOf(
                "status" to JsonPrimitive(200), "message" to JsonPrimitive("OK"), "service" to JsonPrimitive("Presence"),
            ))
            else -> JsonObject(mapOf("status" to JsonPrimitive(404), "error" to JsonPrimitive(true), "message" to JsonPrimitive("Not found")))
        }
        val bytes = Json.encodeToString(JsonElement.serializer(), body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (parts.size >= 4) 200 else 404, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The messages on [channels] newer than [timetoken] (waiting up to 10 s for one), or the handshake's timetoken. */
    private fun subscribe(channels: Set<String>, timetoken: Long): JsonElement = synchronized(lock) {
        // The handshake starts a little back: PubNub keeps recent messages, so one published while the
        // client connected still reaches it.
        if (timetoken == 0L) return envelope(minOf(nextTimetoken(), (System.currentTimeMillis() - CATCH_UP_MILLIS) * 10_000), emptyList())
        val end = System.currentTimeMillis() + WAIT_MILLIS
        var found = published.filter { it.timetoken > timetoken && it.channel in channels }
        while (found.isEmpty() && !stopped && System.currentTimeMillis() < end) {
            lock.wait((end - System.currentTimeMillis()).coerceAtLeast(1))
            found = published.filter { it.timetoken > timetoken && it.channel in channels }
        }
        envelope(found.lastOrNull()?.timetoken ?: timetoken, found)
    }

    private fun envelope(timetoken: Long, messages: List<Published>) = JsonObject(mapOf(
        "t" to JsonObject(mapOf("t" to JsonPrimitive(timetoken.toString()), "r" to JsonPrimitive(1))),
        "m" to JsonArray(messages.map {
            JsonObject(mapOf(
                "a" to JsonPrimitive("1"), "f" to JsonPrimitive("0"), "i" to JsonPrimitive("backend"), "k" to JsonPrimitive("sub-c-stub"),
                "c" to JsonPrimitive(it.channel), "d" to it.payload, "e" to JsonPrimitive(0),
                "p" to JsonObject(mapOf("t" to JsonPrimitive(it.timetoken.toString()), "r" to JsonPrimitive(1))),
            ))
        }),
    ))

    /** PubNub timetokens: 100 ns units since the epoch, always growing. */
    private fun nextTimetoken(): Long {
        lastTimetoken = maxOf(System.currentTimeMillis() * 10_000, lastTimetoken + 1)
        return lastTimetoken
    }

    private companion object {
        const val WAIT_MILLIS = 10_000L
        const val CATCH_UP_MILLIS = 5_000L
    }
}
