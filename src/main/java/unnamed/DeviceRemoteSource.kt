/*
 * Sends push-notification device calls to a middleware API. Each method builds one Ktor request
 * inside the injected factory's sendRequest block and returns that call's ApiResult. Register and
 * update both send a DeviceBody holding the app version, FCM token, locale and app slug. Register
 * uses POST with the device id in the path, while update uses PUT on a path without an id.
 * Unregister sends DELETE to the fcm-token path under the device id.
 */
package unnamed

import com.lansanor.android.emsp.network.api.pushNotifications.models.DeviceBody
import com.lansanor.android.emsp.network.api.pushNotifications.models.DeviceResponse
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath

class DeviceRemoteSource(private val service: ApiRequestFactory) : PushDeviceService {

    override suspend fun unregisterDevice(deviceId: String): ApiResult<Unit> =
        service.sendRequest {
            method = HttpMethod.Delete
            // The path is set through encodedPath, so deviceId is placed into it exactly as given.
            url { encodedPath = "app-middleware/v1/device/$deviceId/fcm-token" }
        }

    override suspend fun registerDevice(
        appVersion: String,
        fcmToken: String,
        locale: String,
        deviceId: String,
        appSlug: String
    ): ApiResult<DeviceResponse> =
        service.sendRequest {
            method = HttpMethod.Post
            val bodyRequest = (DeviceBody(appVersion, fcmToken, locale, appSlug))
            setBody(bodyRequest)
            url { encodedPath = "app-middleware/v1/device/$deviceId" }
        }

    override suspend fun updateDevice(
        appVersion: String,
        fcmToken: String,
        locale: String,
        appSlug: String,
    ): ApiResult<DeviceResponse> =
        service.sendRequest {
            method = HttpMethod.Put
            val bodyRequest = (DeviceBody(appVersion, fcmToken, locale, appSlug))
            setBody(bodyRequest)
            url { encodedPath = "app-middleware/v1/device" }
        }

}
