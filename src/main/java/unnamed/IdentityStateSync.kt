/*
 * Setters write straight through, nulls included, while identity updates change both ids together.
 */
package unnamed

import com.amplitude.core.State

/**
 * Mirrors device and user ids into the SDK's [State].
 */
class IdentityStateSync(private val state: State) : IdentityListener {

    override fun setDeviceId(deviceId: String?) {
        state.deviceId = deviceId
    }

    override fun setUserId(userId: String?) {
        state.userId = userId
    }

    /**
     * Any other update type is ignored, leaving the ids set earlier in place.
     */
    override fun updateIdentity(identity: Identity, updateType: LoadState2) {
        if (updateType == LoadState2.Initialized) {
            state.userId = identity.userId
            state.deviceId = identity.deviceId
        }
    }
}
