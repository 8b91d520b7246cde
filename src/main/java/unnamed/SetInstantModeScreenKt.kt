/*
 * Draws the screen that explains instant mode. A scaffold holds a top bar with back and close, and
 * a bottom Done button. Between them sits a centered column with an image, a heading, a
 * description and an orange inline message. The screen keeps no state of its own. The three
 * callbacks go straight to the bars, and the content only receives the scaffold's padding so it is
 * not drawn under the bars.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment

@Composable
fun SetInstantModeScreen(onDone: () -> Unit, onBack: () -> Unit, onClose: () -> Unit) {
    // System bar padding keeps the scaffold, and so both bars, clear of the status and navigation
    // bars.
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        topBar = {
            TopBar(
                title = UiText.Resource(StringIds.setInstantModeTitle),
                onBack = onBack,
                onClose = onClose,
            )
        },
        bottomBar = {
            AppNavigationBarButton(
                caption = stringResource(StringIds.done),
                onClick = onDone,
            )
        },
    ) { paddingValues ->
        SetInstantModeScreenContent(
            modifier = Modifier.padding(paddingValues)
        )
    }
}

/**
 * The incoming modifier carries the scaffold padding. The theme's default padding is added inside
 * it, so the two add up around the content.
 */
@Composable
private fun SetInstantModeScreenContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(AppTheme.dimens.spacing.defaultPadding)
            .fillMaxSize(),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is decorative, so it has no content description, and it spans the full column
        // width.
        Image(
            painter = painterResource(id = DrawableIds.setInstantModeImage),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.dimens.spacing.imageSpacing),
        )

        Text(
            text = stringResource(StringIds.setInstantModeHeading),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyBold,
            color = AppTheme.colors.secondary,
            modifier = Modifier.padding(bottom = AppTheme.dimens.spacing.small),
        )
        Text(
            text = stringResource(StringIds.setInstantModeDescription),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.paragraph,
            color = AppTheme.colors.secondary,
            modifier = Modifier.padding(bottom = AppTheme.dimens.spacing.default),
        )
        InlineMessage()
    }
}

@Composable
private fun InlineMessage(modifier: Modifier = Modifier) {
    // Minimum intrinsic height gives the row a definite height equal to its tallest child, which
    // lets the accent bar below fill it with fillMaxHeight.
    Row(
        modifier = modifier
            .background(AppTheme.colors.inlineMessageBackground)
            .height(IntrinsicSize.Min),
    ) {
        // A thin orange stripe along the start edge of the message.
        Box(
            modifier = Modifier
                .width(AppTheme.dimens.spacing.xxxs)
                .fillMaxHeight()
                .background(AppTheme.colors.accentOrange),
        )

        // The text below uses the same 12 dp top and bottom padding.
        Icon(
            painter = painterResource(id = DrawableIds.inlineMessageIcon),
            contentDescription = null,
            modifier = Modifier.padding(
                start = AppTheme.dimens.spacing.default,
                top = 12.dp,
                end = AppTheme.dimens.spacing.messageIconSpacing,
                bottom = 12.dp,
            ),
            tint = AppTheme.colors.accentOrange,
        )

        // The message text uses the same orange as the stripe and the icon tint.
        Text(
            text = stringResource(StringIds.setInstantModeMessage),
            color = AppTheme.colors.accentOrange,
            style = AppTheme.typography.h3,
            modifier = Modifier.padding(
                start = AppTheme.dimens.spacing.messageTextSpacing,
                top = 12.dp,
                end = AppTheme.dimens.spacing.default,
                bottom = 12.dp,
            ),
        )
    }
}
