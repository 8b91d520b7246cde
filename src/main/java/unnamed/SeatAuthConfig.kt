/*
 * Singleton OAuth settings for the Seat make, returning a fixed client id and redirect URI.
 */
package unnamed

object SeatAuthConfig : OAuthBrand {
    private val brand: CarMake = CarMake.Seat

    override val clientId: String
        get() = "CLIENT_ID_PLACEHOLDER"

    override val redirectUri: String
        get() = "example-auth-prod://oauth/seat"

    /**
     * Any SeatAuthConfig counts as equal, in line with the constant hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeatAuthConfig) return false
        return true
    }

    override fun hashCode(): Int = 931525794

    override fun toString(): String = "Seat"
}
