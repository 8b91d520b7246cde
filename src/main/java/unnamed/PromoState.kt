/*
 * A promo is either hidden or visible with its feature, integer text fields, card flag and
 * optional illustration.
 */
package unnamed

sealed class PromoState {
    data object Hidden : PromoState()
    data class Visible(
        val promoType: DashboardFeature,
        val promoTag: Int,
        val promoTitle: Int,
        val promoContent: Int,
        val buttonText: Int,
        val isShowCard: Boolean = true,
        val illustration: Int? = null
    ) : PromoState()
}
