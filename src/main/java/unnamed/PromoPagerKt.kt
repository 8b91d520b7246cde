/*
 * Renders feature promotions as a horizontally swiping row of cards. PromoPager keeps only the
 * visible promos flagged to show, sizes the pager from that list and draws each page with
 * PromoCard. PromoCard lays out an optional illustration, a tag pill with a close button, then a
 * title, the body text and an action button. Both clicks only pass the promo's type back to the
 * caller, so hiding or acting on a promo is up to whoever owns the list.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.FeatureFlags3.FeatureDiscovery

/**
 * Top-level list built once, when this file's properties first initialize, by mapping every
 * FeatureDiscovery entry through PromotionMapper with the same second argument.
 */
val promoList = FeatureDiscovery.entries.map { promo -> PromotionMapper.map(promo, "") }

@Composable
fun PromoCard(
    promo: PromoState,
    onPromoButtonClick: (PromoItem) -> Unit,
    onPromoHideClick: (PromoItem) -> Unit,
) {
    Card(
        shape = RectangleShape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        border = BorderStroke(1.dp, AppTheme.colors.outline),
    ) {
        // A promo that is not Visible renders as an empty bordered card. The pager filters those
        // out, but a direct caller can still pass one.
        if (promo is PromoState.Visible) {
            // The illustration is optional, and without it the card starts at the tag row.
            promo.illustration?.let {
                Image(
                    painterResource(id = it),
                    null,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Row(
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.spacing.medium,
                        top = AppTheme.dimens.spacing.medium,
                        end = AppTheme.dimens.spacing.medium,
                        bottom = AppTheme.dimens.spacing.small
                    )
                    .fillMaxWidth()
            ) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(40.dp))
                        .background(AppTheme.colors.secondaryContainer)
                        .padding(
                            horizontal = AppTheme.dimens.spacing.small,
                            vertical = AppTheme.dimens.spacing.extraSmall
                        )
                ) {
                    Text(
                        text = stringResource(id = promo.promoTag),
                        color = AppTheme.colors.onSecondaryContainer,
                        style = AppTheme.typography.label
                    )
                }
                // The weighted spacer takes all leftover width, which pushes the close button to
                // the row's end whatever the tag's length.
                Spacer(Modifier.weight(1f))
                // Closing only reports the promo type. The card disappears only once the caller
                // supplies an allPromos that filters it out.
                IconButton(
                    onClick = { onPromoHideClick(promo.promoType) },
                    modifier = Modifier.size(AppTheme.dimens.spacing.large)
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
            Column(
                modifier = Modifier.padding(
                    start = AppTheme.dimens.spacing.medium,
                    end = AppTheme.dimens.spacing.medium,
                    bottom = AppTheme.dimens.spacing.small
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = promo.promoTitle),
                    style = AppTheme.typography.title
                )
                Spacer(Modifier.height(AppTheme.dimens.spacing.extraSmall))
                // Setting min and max to three gives every card's body exactly three lines of
                // height, and longer text is cut off.
                Text(
                    text = stringResource(id = promo.promoContent),
                    maxLines = 3,
                    minLines = 3,
                    style = AppTheme.typography.body
                )
                PrimaryButton({ onPromoButtonClick(promo.promoType) }, stringResource(id = promo.buttonText))
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PromoPager(
    allPromos: List<PromoState>,
    onPromoButtonClick: (PromoItem) -> Unit,
    onPromoHideClick: (PromoItem) -> Unit,
) {
    // The filtered list is remembered per allPromos value, so an unequal list recomputes it. The
    // state is never written here, so between such changes the pages stay fixed.
    val promos = remember(allPromos) { mutableStateOf(allPromos.filter { it is PromoState.Visible && it.isShowCard }) }
    // The page count is read lazily from the filtered list, so zero visible promos gives a pager
    // with no pages.
    val pagerState = rememberPagerState(pageCount = { promos.value.count() })
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = AppTheme.dimens.spacing.medium),
        pageSpacing = AppTheme.dimens.spacing.small / 2
    ) { page ->
        PromoCard(promos.value[page], onPromoButtonClick, onPromoHideClick)
    }
}
