/*
 * Renders step 1 of a four-step wizard, with a top bar, a title, a subtitle and three tappable
 * option cards in a scrolling column. PairChargerTypeScreen only lays out content and forwards
 * taps. The first two cards both invoke onElliCharger and the third invokes onEvliCharger, so the
 * caller learns only which of the two callbacks fired. ChargerItem draws each card from an icon
 * resource and a UiText label, with a trailing arrow icon.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * actions defaults to an empty lambda, so the top bar shows no extra actions unless the caller
 * passes some.
 */
@Composable
fun PairChargerTypeScreen(
    onElliCharger: () -> Unit,
    onEvliCharger: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // The Scaffold's paddingValues are applied before the theme padding so the content starts
    // below the top bar. The column is scrollable, so content taller than the screen stays
    // reachable.
    Scaffold(
        topBar = {
            WizardTopBar(
                currentStep = 1,
                stepCount = 4,
                onBack = onBack,
                onClose = onClose,
                actions = actions
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(
                    horizontal = AppTheme.dimens.spacing.horizontalPadding,
                    vertical = AppTheme.dimens.spacing.verticalPadding
                )
                .fillMaxHeight()
                .verticalScroll(
                    state = rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title and subtitle come from string resources, each in its own theme text style.
            Text(
                text = stringResource(StringRes.TITLE),
                style = AppTheme.typography.title
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))

            Text(
                text = stringResource(StringRes.SUBTITLE),
                style = AppTheme.typography.subtitle
            )

            // This gap is smaller than the large gaps between cards, which sets the subtitle apart
            // from the options.
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.small))

            ChargerItem(
                iconRes = ChipStyleIds.ICON_ONE,
                text = UiText.ResourceLabel(StringRes.TEXT_ONE),
                onClick = onElliCharger
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))

            // This card shares its click handler with the first card.
            ChargerItem(
                iconRes = ChipStyleIds.ICON_TWO,
                text = UiText.ResourceLabel(StringRes.TEXT_TWO),
                onClick = onElliCharger
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))

            // This is the only card that triggers onEvliCharger.
            ChargerItem(
                iconRes = ChipStyleIds.ICON_THREE,
                text = UiText.ResourceLabel(StringRes.TEXT_THREE),
                onClick = onEvliCharger
            )
        }
    }
}

/**
 * Draws one full-width outlined card whose whole surface is the tap target, showing an icon, a
 * label and an arrow.
 */
@Composable
private fun ChargerItem(
    @DrawableRes iconRes: Int,
    text: UiText,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The card has corners rounded to 2dp and a 1dp border in the theme outline color over the
    // theme surface color.
    val cardShape = RoundedCornerShape(2.dp)
    val cardColors = CardDefaults.cardColors(
        containerColor = AppTheme.colors.surface
    )

    val cardBorder = BorderStroke(
        1.dp,
        AppTheme.colors.outline
    )

    // clickable comes after fillMaxWidth, so taps anywhere across the card's full width are
    // caught.
    OutlinedCard(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = cardShape,
        colors = cardColors,
        border = cardBorder
    ) {
        // SpaceBetween places the icon-and-label group at the start and the arrow at the end.
        // CenterVertically lines them up with each other.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimens.spacing.large,
                    vertical = AppTheme.dimens.spacing.medium
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image has a fixed size of 64dp, and Fit scales it to that size while keeping
                // its aspect ratio. A null contentDescription makes screen readers skip it and
                // rely on the label.
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.width(AppTheme.dimens.spacing.large))

                Text(
                    text = text.resolve(),
                    style = AppTheme.typography.body
                )
            }

            // The arrow is tinted with the theme icon color and is not described for screen
            // readers.
            Icon(
                painter = painterResource(id = ChipStyleIds.ICON_ARROW),
                contentDescription = null,
                tint = AppTheme.colors.icon
            )
        }
    }
}
