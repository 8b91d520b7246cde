/*
 * Checks how the Brand.Primary Ktor client authenticates, once against BackendServer and once
 * against a JDK HttpServer on loopback that refuses the first request it sees. primaryClient
 * restarts Koin at the given base URL and stores the token before it hands out the client.
 */
package unnamed

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.stub.backend.BackendServer
import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The primary HTTP client as NetworkModule builds it: the bearer token comes from AccountStore,
 * and a request that meets EMAIL_NOT_VERIFIED is sent once more with it.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class NetworkModuleTest {

    private val backend = BackendServer(0).start()

    @After
    fun tearDown() {
        stopNetwork()
        backend.stop()
    }

    private fun primaryClient(baseUrl: String, token: String): HttpClient {
        val koin = startNetwork(baseUrl)
        runBlocking { signIn(koin, token) }
        return koin.get(named<Brand.Primary>())
    }

    @Test
    fun storedTokenIsSent() = runBlocking {
        val client = primaryClient(backend.baseUrl, "stub-user-1")

        assertEquals(HttpStatusCode.OK, client.get("customer/v1/rfidcards").status)
    }

    @Test
    fun unverifiedEmailIsRetriedOnce() = runBlocking {
        // The handler thread appends to this list and the test thread reads it, which
        // CopyOnWriteArrayList allows without locking. Its size also serves as the request
        // counter.
        val seen = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            seen += exchange.requestHeaders.getFirst("Authorization").orEmpty()
            // Only the very first request gets the 403, whatever its path. Every later request
            // gets the 200 body.
            val (status, body) = if (seen.size == 1) {
                403 to """{"errors":[{"code":"EMAIL_NOT_VERIFIED","message":"verify first"}]}"""
            } else {
                200 to """{"ok":true}"""
            }
            // Both bodies are ASCII, so their character count equals the byte count sent as the
            // content length.
            exchange.sendResponseHeaders(status, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        try {
            val host = InetAddress.getLoopbackAddress().hostAddress
            val client = primaryClient("http://$host:${server.address.port}/", "stub-user-1")

            val response = client.get("identity/v1/userinfo")

            assertEquals(HttpStatusCode.OK, response.status)
            assertTrue(response.bodyAsText().contains("ok"))
            // between the two, the refused token's renewal (oauth/token, without a bearer) fails on this server
            assertEquals(listOf("Bearer stub-user-1", "Bearer stub-user-1"), seen.filter { it.isNotEmpty() })
        } finally {
            // This runs in finally, so the server stops even when an assertion throws. The 0 means
            // it does not wait for exchanges still in progress.
            server.stop(0)
        }
    }
}
