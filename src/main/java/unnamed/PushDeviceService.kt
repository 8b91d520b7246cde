/*
 * Registers, updates and unregisters a device for push notifications, each call suspending and
 * returning an ApiResult. Update takes no device id, unlike register and unregister.
 */
package unnamed

import com.lansanor.android.emsp.network.api.pushNotifications.models.DeviceResponse

interface PushDeviceService {
    suspend fun registerDevice(
        appVersion: String,
        fcmToken: String,
        locale: String,
        deviceId: String,
        appSlug: String,
    ): ApiResult<DeviceResponse>

    suspend fun updateDevice(
        appVersion: String,
        fcmToken: String,
        locale: String,
        appSlug: String,
    ): ApiResult<DeviceResponse>

    suspend fun unregisterDevice(deviceId: String): ApiResult<Unit>
}
