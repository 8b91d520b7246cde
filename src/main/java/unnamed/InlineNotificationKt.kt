/*
 * Renders a full-width notification banner whose colors are chosen by NotificationType: a colored
 * bar on the start edge, an icon or a spacer, title and body texts that appear only when
 * non-blank, and an end-aligned row for caller content. The button colors picked for the type are
 * wrapped in a NotificationScope, remembered, and handed as the receiver to the leading and
 * trailing lambdas, so buttons placed there can match the banner. The private startSideBorder
 * modifier draws the bar behind the box content.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Inline notification with an optional icon, a title, a body and optional leading and trailing content.
 */
@Composable
fun InlineNotification(
    type: NotificationType,
    title: String,
    body: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    leadingContent: @Composable (NotificationScope.() -> Unit)? = null,
    trailingContent: @Composable (NotificationScope.() -> Unit)? = null,
) {
    // Content color tints the start bar, the icon and both texts; Error uses the theme's error
    // color directly rather than a separate foreground.
    val notificationContentColor = when (type) {
        NotificationType.Info -> AppTheme.colors.infoForeground
        NotificationType.Error -> AppTheme.colors.errorColor
        NotificationType.Warning -> AppTheme.colors.warningForeground
    }
    val notificationBackgroundColor = when (type) {
        NotificationType.Info -> AppTheme.colors.infoBackground
        // Error has no dedicated background, so it reuses the error color at alpha 0.1; an opaque
        // red, for instance, shows as a faint red wash.
        NotificationType.Error -> AppTheme.colors.errorColor.copy(alpha = 0.1f)
        NotificationType.Warning -> AppTheme.colors.warningBackground
    }
    // Each type pairs a button background with the content color, so buttons built from the scope
    // share the banner's foreground.
    val notificationBackgroundButtonColor = when (type) {
        NotificationType.Info -> ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.infoButtonBackground,
            contentColor = AppTheme.colors.infoForeground
        )

        NotificationType.Error -> ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.errorColor.copy(alpha = 0.1f),
            contentColor = AppTheme.colors.errorColor
        )

        NotificationType.Warning -> ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.warningForeground.copy(alpha = 0.1f),
            contentColor = AppTheme.colors.warningForeground
        )
    }
    // Keyed on the button colors, which depend on type and on the theme; the scope is
    // rebuilt when either changes.
    val notificationScope = remember(notificationBackgroundButtonColor) {
        NotificationScope(notificationBackgroundButtonColor)
    }
    // The border modifier comes after background, so its line is drawn over the fill rather than
    // hidden beneath it; caller modifiers apply first.
    Box(
        modifier = modifier
            .background(color = notificationBackgroundColor)
            .fillMaxWidth()
            .wrapContentHeight()
            .startSideBorder(
                width = AppTheme.dimens.spacing.borderWidth,
                color = notificationContentColor
            ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Icon(
                    painter = painterResource(icon),
                    tint = notificationContentColor,
                    contentDescription = null,
                    modifier = Modifier.padding(
                        start = AppTheme.dimens.spacing.medium,
                        top = AppTheme.dimens.spacing.small,
                        end = AppTheme.dimens.spacing.small
                    )
                )
            } else {
                // Without an icon, this medium-width gap keeps the text off the start bar.
                Spacer(modifier = Modifier.width(AppTheme.dimens.spacing.medium))
            }

            Box(contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A title with a body uses the title style; a title alone drops to the body
                    // style.
                    if (title.isNotBlank()) {
                        Text(
                            modifier = Modifier.padding(
                                top = 10.dp,
                                end = AppTheme.dimens.spacing.medium
                            ),
                            text = title,
                            style = if (body.isNotBlank()) AppTheme.typography.titleStyle else AppTheme.typography.bodyStyle,
                            color = notificationContentColor,
                        )
                    }

                    if (body.isNotBlank()) {
                        // Small gap under a title; a body shown alone gets 12dp from the top
                        // instead.
                        Text(
                            modifier = Modifier.padding(
                                top = if (title.isNotBlank()) {
                                    AppTheme.dimens.spacing.small
                                } else {
                                    12.dp
                                },
                                end = AppTheme.dimens.spacing.medium,
                                bottom = AppTheme.dimens.spacing.medium
                            ),
                            text = body,
                            style = AppTheme.typography.detailStyle,
                            color = notificationContentColor,
                        )
                    }

                    // This row is laid out even when both slots are null, so its bottom padding
                    // still adds small spacing below the text.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                end = AppTheme.dimens.spacing.medium,
                                bottom = AppTheme.dimens.spacing.small
                            ),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both slots run with the remembered scope as receiver, giving them the
                        // type's button colors.
                        leadingContent?.invoke(notificationScope)

                        // The gap appears only before trailing content, so a lone leading item
                        // sits flush against the end padding.
                        if (trailingContent != null) {
                            Spacer(modifier = Modifier.width(AppTheme.dimens.spacing.medium))
                            trailingContent.invoke(notificationScope)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Built with composed so LocalDensity is read where the modifier is used; the width is converted
 * to pixels there, and each draw pass reuses that value.
 */
private fun Modifier.startSideBorder(width: Dp, color: Color) = composed(
    factory = {
        val density = LocalDensity.current
        val strokeWidthPx = density.run { width.toPx() }

        Modifier.drawBehind {
            // Height comes from the current draw size, so the bar spans the box's full height
            // after any resize.
            drawLine(
                color = color,
                start = Offset(x = 0f, y = 0f),
                end = Offset(x = 0f, y = size.height),
                strokeWidth = strokeWidthPx
            )
        }
    }
)
