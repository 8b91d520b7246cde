package unnamed

/**
 * Keeps the backend's registration of this device's push token up to date.
 */
interface PushRegistrar {
    /**
     * Registers the device with its current token, or refreshes the registration it already has.
     */
    suspend fun registerPushToken()

    /**
     * Replaces the token: the current one is deleted and its registration dropped.
     */
    suspend fun updatePushToken()
}
