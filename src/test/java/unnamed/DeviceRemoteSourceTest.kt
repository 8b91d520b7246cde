/*
 * Runs DeviceRemoteSource against a BackendServer started with port 0, under Robolectric.
 * devices() restarts Koin aimed at that server, stores a stub sign-in and wraps the Brand.Primary
 * client, so it must run before any call on the API. tearDown clears Koin and the stored
 * credentials before the server goes down.
 */
package unnamed

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.network.api.pushNotifications.models.DeviceResponse
import com.lansanor.android.emsp.network.service.common.ElliServiceException
import com.lansanor.stub.backend.BackendServer
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.annotation.Config

/**
 * The push-device API class over the primary client and the backend stand-in: what it writes is
 * read back, and an error body comes back as ApiResult.Failure with the app's exception.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DeviceRemoteSourceTest {

    private val backend = BackendServer(0).start()

    @After
    fun tearDown() {
        stopNetwork()
        backend.stop()
    }

    private fun devices(): PushDeviceService {
        val koin = startNetwork(backend.baseUrl)
        runBlocking { signIn(koin, "stub-user-1") }
        // As KoinModules provides it: over the primary client.
        return DeviceRemoteSource(koin.get(named<Brand.Primary>()))
    }

    @Test
    fun registeredTokenIsReadBackUnderTheDeviceId() = runBlocking {
        val api = devices()
        // The id the server assigns here is reused below, so the second call targets a device that
        // already exists. A Failure result makes this cast throw, which fails the test.
        val created = api.updateDevice("2.63.0", "token-a", "de_DE", "elli") as ApiResult.Success<DeviceResponse>
        val id = created.value.id!!

        val registered = api.registerDevice("2.63.0", "token-b", "de_DE", id, "elli") as ApiResult.Success<DeviceResponse>

        assertEquals(id, registered.value.id)
        assertEquals("token-b", registered.value.fcm_token)
    }

    @Test
    fun unknownDeviceComesBackAsFailureWithTheServerError() = runBlocking {
        // The backend never issued this id. The test expects the 404 status and the server's error
        // list to reach the Failure's exception.
        val result = devices().registerDevice("2.63.0", "token-a", "de_DE", "no-such-device", "elli")

        val error = (result as ApiResult.Failure).exception
        assertTrue(error is ElliServiceException)
        assertEquals(HttpStatusCode.NotFound, (error as ElliServiceException).statusCode)
        assertTrue(error.errorContainer.errors.isNotEmpty())
    }
}
