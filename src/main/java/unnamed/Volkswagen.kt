/*
 * Supplies a fixed OAuth client ID and redirect URI for one brand.
 */
package unnamed

data object Volkswagen : OAuthBrand {
    private val brand = CarMake.VW

    override val clientId: String = "YOUR_CLIENT_ID"
    override val redirectUri: String = "sample-auth-prod://oauth/brand"
}
