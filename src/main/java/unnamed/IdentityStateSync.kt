package unnamed

/**
 * Mirrors device and user ids into [UserState].
 */
class IdentityStateSync(private val state: UserState) : IdentityListener {

    override fun setDeviceId(deviceId: String?) {
        state.setDeviceId(deviceId)
    }

    override fun setUserId(userId: String?) {
        state.setUserId(userId)
    }

    override fun updateIdentity(identity: Identity, updateType: LoadState2) {
        // Only the Initialized update copies the identity. Other update types leave the ids to
        // setUserId and setDeviceId.
        if (updateType == LoadState2.Initialized) {
            state.setUserId(identity.userId)
            state.setDeviceId(identity.deviceId)
        }
    }
}
