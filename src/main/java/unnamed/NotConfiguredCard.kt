/*
 * Renders a bordered card that stacks an illustration, a centered title and description, a button
 * and a centered tappable link, all spaced by theme dimensions. The card holds no state of its
 * own. The button invokes onGetModbusMeter and the link text invokes onTroubleConnectingModbus, so
 * the caller decides what each tap does.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.ui.unit.dp

/**
 * The modifier parameter reaches only the outer Card, and each inner element starts from a fresh
 * Modifier, so caller sizing or padding never applies to them directly.
 */
@Composable
fun NotConfiguredCard(
    onGetModbusMeter: () -> Unit,
    onTroubleConnectingModbus: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shape and colours come from AppTheme, while elevation and border width are fixed at 1 dp.
    Card(
        modifier = modifier,
        shape = AppTheme.shapes.card,
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.cardBackground,
        ),
        elevation = CardDefaults.cardElevation(1.dp),
        border = BorderStroke(
            width = 1.dp,
            color = AppTheme.colors.cardBorder
        )
    ) {
        // Alignment.Start is the default for this Column, but each Text fills the full width with
        // centered alignment, so the text still reads centered.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = AppTheme.dimens.spacing.horizontalPadding,
                    vertical = AppTheme.dimens.spacing.verticalPadding,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.topSpacing))

            // The illustration stretches to the padded card width, and its height follows the
            // painter's content.
            Image(
                painter = painterResource(ImageVectorHolder.homeIllustration),
                contentDescription = "Home Illustration",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.itemSpacing))

            Text(
                text = stringResource(id = Strings.notConfiguredTitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                style = AppTheme.typography.title,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.itemSpacing))

            Text(
                text = stringResource(id = Strings.notConfiguredDescription),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.itemSpacing))

            // Column-scope align centres only this button and overrides the Column's Start
            // alignment for this child.
            inlineButton(
                onClick = onGetModbusMeter,
                text = stringResource(id = Strings.getModbusMeter),
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.itemSpacing))

            // The full-width Box centres the link, so taps register on the text itself rather than
            // across the whole row.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Padding comes before clickable, so it lies outside the tap area; swapping the
                // order would enlarge the touch target.
                Text(
                    text = stringResource(id = Strings.troubleConnectingModbus),
                    modifier = Modifier
                        .padding(AppTheme.dimens.spacing.linkPadding)
                        .clickable { onTroubleConnectingModbus() },
                    style = AppTheme.typography.link,
                    textAlign = TextAlign.Center,
                )
            }
            // The trailing spacer adds room below the link on top of the Column's vertical
            // padding.
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.itemSpacing))

        }
    }
}
