package unnamed

/**
 * Hidden shows no promo; Visible carries everything a shown promo needs.
 */
sealed class PromoState {
    data object Hidden : PromoState()
    data class Visible(
        val promoTag: DashboardFeature,
        val promoType: Int,
        val promoTitle: Int,
        val promoContent: Int,
        val buttonText: Int,
        val showCard: Boolean = true,
        val illustration: Int? = null
    ) : PromoState()
}
