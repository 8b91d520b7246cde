package unnamed

/** The Skoda identity service's OAuth client, in the manner of [SeatAuthConfig]. */
object SkodaAuthConfig : OAuthBrand {
    override val clientId: String
        get() = "CLIENT_ID_PLACEHOLDER"

    override val redirectUri: String
        get() = "example-auth-prod://oauth/skoda"

    override fun toString(): String = "Skoda"
}
