/*
 * Writes one boolean flag in the banner preferences under a single key. dismiss sets it to true,
 * and update sets it back to false.
 */
package unnamed

/**
 * [PaymentWarningBannerUpdater] on the "cc_expiring" flag that [ElliBannerStateRepository] reads.
 */
class BannerPreferencesImpl(private val bannerPreferences: ElliBannerPreferences) : PaymentWarningBannerUpdater {
    override suspend fun dismiss() = bannerPreferences.setFlag(CC_EXPIRING, true)

    override suspend fun update() = bannerPreferences.setFlag(CC_EXPIRING, false)

    private companion object {
        const val CC_EXPIRING = "cc_expiring"
    }
}
