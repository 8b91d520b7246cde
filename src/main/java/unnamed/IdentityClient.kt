/*
 * Contract for an identity client. Its builder takes a user id and a device id before build. The
 * client registers listeners, sets and reads the identity, and reports whether it is initialized.
 */
package unnamed

interface IdentityClient {
    interface Builder {
        fun withUserId(userId: String): Builder
        fun withDeviceId(deviceId: String): Builder
        fun build()
    }

    fun getBuilder(): Builder
    fun addListener(listener: IdentityListener)
    /**
     * Callers that omit updateType get LoadState2.Updated.
     */
    fun setIdentity(identity: Identity, updateType: LoadState2 = LoadState2.Updated)
    fun getIdentity(): Identity
    fun isInitialized(): Boolean
}
