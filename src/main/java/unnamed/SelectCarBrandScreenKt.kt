/*
 * Shows a full-screen brand picker with a cancel top bar, a centered title, a subtitle, a divider
 * and four tappable cards. The private CarBrandCard builds each card, laying out a logo, the brand
 * name and a chevron in one row and passing taps to its onClick. SelectCarBrandScreen wires three
 * of the cards to onBrandSelected, each with a fixed ConnectionStateHolder.Brand value. It wires
 * the fourth card to onOtherSelected. Adding a brand means adding another card call here.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
private fun CarBrandCard(brand: String, @DrawableRes logo: Int, onClick: () -> Unit) {
    // The padding sits outside the Card, so stacked cards get md space below each one and xl space
    // on both sides. The 1.dp border uses largeButtonBg.
    Card(
        onClick = onClick,
        modifier = Modifier.padding(
            start = AppTheme.dimens.xl,
            end = AppTheme.dimens.xl,
            bottom = AppTheme.dimens.md,
        ),
        shape = regularShape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        border = BorderStroke(width = 1.dp, color = AppTheme.colors.largeButtonBg),
    ) {
        Row(
            modifier = Modifier.padding(AppTheme.dimens.md).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The logo and the chevron both have a null contentDescription, so the brand Text is
            // the row's only readable label for accessibility.
            Image(
                painter = painterResource(logo),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.dimens.medTo),
                contentScale = ContentScale.Fit,
            )
            // weight(1f) lets the name take all the width left over after the logo and the
            // chevron, which pushes the chevron to the end of the row.
            Text(
                text = brand,
                modifier = Modifier.padding(start = AppTheme.dimens.md).weight(1f),
                style = AppTheme.typography.body1,
            )
            Icon(painterResource(R.drawable.ic_chevron_right), contentDescription = null)
        }
    }
}

@Composable
fun SelectCarBrandScreen(
    onCancel: () -> Unit,
    onBrandSelected: (ConnectionStateHolder.Brand) -> Unit,
    onOtherSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Section {
        // onCancel is passed both as the text button's action and as onBack, so both paths lead to
        // the same callback.
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = { TextButton(UiText.ResourceLabel(R.string.cancel), onCancel, onBack = onCancel) },
            containerColor = AppTheme.colors.surface,
        ) { paddingValues ->
            Column(
                modifier = modifier.padding(paddingValues).padding(horizontal = AppTheme.dimens.horizontalSafeArea),
            ) {
                // Only the title sets TextAlign.Center. The subtitle below keeps the default
                // alignment and uses the secondary text color.
                Text(
                    text = stringResource(R.string.select_car_brand),
                    modifier = Modifier.fillMaxWidth().padding(
                        start = AppTheme.dimens.xl,
                        top = AppTheme.dimens.xl,
                        end = AppTheme.dimens.xl,
                        bottom = AppTheme.dimens.sm,
                    ),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.header1,
                )
                Text(
                    text = stringResource(R.string.select_car_brand_subtitle),
                    modifier = Modifier.fillMaxWidth().padding(
                        start = AppTheme.dimens.xl,
                        end = AppTheme.dimens.xl,
                        bottom = AppTheme.dimens.xl,
                    ),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body1,
                )
                // The xl vertical padding puts space above and below the divider, which separates
                // the header text from the cards.
                HorizontalDivider(Modifier.padding(vertical = AppTheme.dimens.xl))
                CarBrandCard(
                    stringResource(R.string.vw_brand),
                    R.drawable.brand_logo_vw_1x,
                ) {
                    // Each brand card hard-codes its Brand constant, so the label string, the logo
                    // and the Brand value must be kept matched by hand.
                    onBrandSelected.invoke(ConnectionStateHolder.Brand.VW)
                }
                CarBrandCard(
                    stringResource(R.string.skoda_brand),
                    R.drawable.brand_logo_skoda_1x,
                ) {
                    onBrandSelected.invoke(ConnectionStateHolder.Brand.Skoda)
                }
                CarBrandCard(
                    stringResource(R.string.seat_brand),
                    R.drawable.brand_logo_seat_1x,
                ) {
                    onBrandSelected.invoke(ConnectionStateHolder.Brand.Seat)
                }
                // The last card reuses the profile_other_value string and reports through
                // onOtherSelected, which carries no Brand value.
                CarBrandCard(
                    stringResource(R.string.profile_other_value),
                    R.drawable.brand_logo_other_1x,
                ) {
                    onOtherSelected.invoke()
                }
            }
        }
    }
}
