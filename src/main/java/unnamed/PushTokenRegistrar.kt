/*
 * Keeps this device's push registration on the backend in step with the push token, and stores the
 * backend-assigned device id in preferences. With no stored id, registerPushToken creates a
 * registration. Otherwise it re-sends the token, locale and app version for the stored id.
 * updatePushToken refreshes the token and clears the stored registration, so the next
 * registerPushToken creates a new one.
 */
package unnamed

class PushTokenRegistrar(
    private val tokenProvider: Refreshable,
    private val pushNotificationApi: PushDeviceService,
    private val localeProvider: LocaleProvider,
    private val preferences: PushDeviceRepository,
    private val buildInfo: ClientInfo,
) : PushRegistrar {
    override suspend fun registerPushToken() {
        try {
            val deviceId = preferences.deviceId.value
            // For example, language en and country US give en-US.
            val locale = localeProvider.getLocale().let { "${it.language}-${it.country}" }
            // not yet registered at the backend
            if (deviceId.isNullOrBlank()) {
                registerDevice(locale)
            }
            // update registration at the backend
            else {
                val result = pushNotificationApi.registerDevice(
                    appSlug = buildInfo.appSlug,
                    fcmToken = tokenProvider.fetchLabel(),
                    locale = locale,
                    deviceId = deviceId,
                    appVersion = buildInfo.version,
                )
                if (result is ApiResult.Failure) logError(result.error)
            }
        } catch (e: Exception) {
            // Exceptions, including any from fetching the token, are only logged and never reach
            // the caller.
            logError(e)
        }
    }

    override suspend fun updatePushToken() {
        tokenProvider.refresh()

        val deviceId = preferences.deviceId.value ?: return
        if (deviceId.isBlank()) return

        //drop previous reg. id
        pushNotificationApi.unregisterDevice(deviceId)
        // Clearing the id makes the next registerPushToken take the creation path.
        preferences.deviceId.value = null
    }

    private suspend fun registerDevice(locale: String) {
        // A failure stores no id, so the next call tries creation again.
        when (
            val result = pushNotificationApi.updateDevice(
                appSlug = buildInfo.appSlug,
                fcmToken = tokenProvider.fetchLabel(),
                locale = locale,
                appVersion = buildInfo.version,
            )
        ) {
            is ApiResult.Success -> preferences.deviceId.value = result.value.id
            is ApiResult.Failure -> logError(result.error)
        }
    }
}
