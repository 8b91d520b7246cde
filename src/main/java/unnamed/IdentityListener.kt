package unnamed

/**
 * Device id, user id and identity arrive through separate calls, and updateIdentity also receives
 * the update type.
 */
interface IdentityListener {

    /**
     * Sets the unique device id.
     * @param deviceId the device's unique id
     */
    fun setDeviceId(deviceId: String?)

    /**
     * Sets the unique user id.
     * @param userId the user's unique id
     */
    fun setUserId(userId: String?)

    /**
     * Updates the user's identity.
     * @param identity the new identity.
     */
    fun updateIdentity(identity: Identity, updateType: LoadState2)
}
