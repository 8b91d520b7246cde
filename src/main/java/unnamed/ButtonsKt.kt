/*
 * Wraps Material 3 buttons and a filter chip in composables that take their sizes, colors, shapes
 * and type from AppTheme. The primary, secondary and negative buttons follow one pattern. `wide`
 * picks which minimum width applies at a fixed height, `loading` disables the button and swaps the
 * label for a small tinted spinner, and `enabled` chooses full or 30% alpha colors. The two text
 * buttons add a `compact` mode that drops the fixed size in favor of tight padding. Every label's
 * style goes through withButtonTextStyle, and the filter chip's label also goes through
 * paddedLayout so it can use part of the chip's own label padding.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.SelectableChipElevation
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.foundation.background
import androidx.compose.ui.unit.times

/**
 * Passing enabled && !loading makes a loading button ignore clicks, and while disabled Material
 * draws its container from the disabled colors in ButtonDefaults.buttonColors instead of
 * containerColor.
 */
@Composable
fun BaseButtonPrimary(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    wide: Boolean = true,
    loading: Boolean = false,
    shape: Shape = AppTheme.shapes.small,
) = Button(
    onClick = onClick,
    modifier = modifier.then(
        if (wide) {
            // Wide buttons get the larger minimum width, and both branches fix the height so it
            // stays the same whether the spinner or the label is shown.
            Modifier
                .widthIn(min = AppTheme.dimensions.button.wideMinWidth)
                .height(AppTheme.dimensions.button.height)
        } else {
            Modifier
                .widthIn(min = AppTheme.dimensions.button.minWidth)
                .height(AppTheme.dimensions.button.height)
        }
    ),
    enabled = enabled && !loading,
    shape = shape,
    colors = ButtonDefaults.buttonColors(
        containerColor = if (enabled) AppTheme.colors.primary else AppTheme.colors.outline.copy(alpha = 0.3f),
        contentColor = AppTheme.colors.onPrimary,
    )
) {
    // The spinner is tinted onPrimary to match the label it replaces.
    if (loading) {
        OnButtonProgressIndicator(AppTheme.colors.onPrimary)
    } else {
        // An explicit color overrides the button's content color, so the dimmed label follows
        // `enabled` alone; one line with an ellipsis keeps long text inside the fixed height.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = if (enabled) AppTheme.colors.onPrimary else AppTheme.colors.onPrimary.copy(alpha = 0.3f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.labelLarge.withButtonTextStyle(),
        )
    }
}

/**
 * Same sizing and loading rules as the primary button, but outlined: the background color fills it
 * and a 2.dp border takes secondaryVariant when enabled and a faint outline color when not.
 */
@Composable
fun BaseButtonSecondary(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    wide: Boolean = true,
    loading: Boolean = false,
    shape: Shape = AppTheme.shapes.small,
) = OutlinedButton(
    onClick = onClick,
    modifier = modifier.then(
        if (wide) {
            Modifier
                .widthIn(min = AppTheme.dimensions.button.wideMinWidth)
                .height(AppTheme.dimensions.button.height)
        } else {
            Modifier
                .widthIn(min = AppTheme.dimensions.button.minWidth)
                .height(AppTheme.dimensions.button.height)
        }
    ),
    enabled = enabled && !loading,
    shape = shape,
    colors = ButtonDefaults.outlinedButtonColors(
        containerColor = AppTheme.colors.background,
        contentColor = AppTheme.colors.secondary,
    ),
    border = BorderStroke(
        width = 2.dp,
        color = if (enabled) AppTheme.colors.secondaryVariant else AppTheme.colors.outline.copy(alpha = 0.3f)
    )
) {
    // The spinner takes the secondary color, matching the enabled label.
    if (loading) {
        OnButtonProgressIndicator(AppTheme.colors.secondary)
    } else {
        // Unlike the primary label this one is centered and has no line limit or ellipsis.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = if (enabled) AppTheme.colors.secondary else AppTheme.colors.onPrimary.copy(alpha = 0.3f),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.labelLarge.withButtonTextStyle(),
        )
    }
}

/**
 * Outlined like the secondary button, but the border, text and spinner all use the error color,
 * dropping to 30% alpha when `enabled` is false.
 */
@Composable
fun BaseButtonNegative(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    wide: Boolean = true,
    loading: Boolean = false,
    shape: Shape = AppTheme.shapes.small,
) = OutlinedButton(
    onClick = onClick,
    modifier = modifier.then(
        if (wide) {
            Modifier
                .widthIn(min = AppTheme.dimensions.button.wideMinWidth)
                .height(AppTheme.dimensions.button.height)
        } else {
            Modifier
                .widthIn(min = AppTheme.dimensions.button.minWidth)
                .height(AppTheme.dimensions.button.height)
        }
    ),
    enabled = enabled && !loading,
    shape = shape,
    colors = ButtonDefaults.outlinedButtonColors(
        containerColor = AppTheme.colors.background,
        contentColor = AppTheme.colors.error,
    ),
    border = BorderStroke(
        width = 2.dp,
        color = if (enabled) AppTheme.colors.error else AppTheme.colors.error.copy(alpha = 0.3f)
    )
) {
    if (loading) {
        OnButtonProgressIndicator(AppTheme.colors.error)
    } else {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = if (enabled) AppTheme.colors.error else AppTheme.colors.error.copy(alpha = 0.3f),
            style = AppTheme.typography.labelLarge.withButtonTextStyle(),
        )
    }
}

/**
 * `compact` is checked before `wide`, so a compact button ignores `wide`; there is no loading
 * state here, so `enabled` goes straight through.
 */
@Composable
fun BaseButtonText(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    compact: Boolean = false,
    wide: Boolean = true,
) = TextButton(
    onClick = onClick,
    modifier = modifier.then(
        if (compact) {
            // Setting a 1.dp minimum ahead of TextButton's own default minimum size means that
            // default no longer applies, so the button shrinks toward its label plus the 4.dp
            // compact padding.
            Modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
        } else if (wide) {
            Modifier
                .widthIn(min = AppTheme.dimensions.button.wideMinWidth)
                .height(AppTheme.dimensions.button.height)
        } else {
            Modifier
                .widthIn(min = AppTheme.dimensions.button.minWidth)
                .height(AppTheme.dimensions.button.height)
        }
    ),
    enabled = enabled,
    colors = ButtonDefaults.textButtonColors(
        containerColor = Color.Transparent,
        contentColor = AppTheme.colors.secondary,
        disabledContentColor = AppTheme.colors.secondary.copy(alpha = 0.3f),
    ),
    shape = AppTheme.shapes.small,
    contentPadding = if (compact) PaddingValues(4.dp) else PaddingValues(horizontal = 16.dp, vertical = 4.dp),
) {
    // The explicit color wins over disabledContentColor above, so a disabled label shows the
    // outline color rather than faded secondary.
    Text(
        text = text,
        modifier = Modifier.align(Alignment.CenterVertically),
        color = if (enabled) AppTheme.colors.secondary else AppTheme.colors.outline,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.labelLarge.withButtonTextStyle(),
    )
}


/**
 * Non-compact sizes use sizeIn, so unlike BaseButtonText the height is only a minimum and the
 * button can grow.
 */
@Composable
fun BaseButtonTextNegative(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    compact: Boolean = false,
    wide: Boolean = true,
) = TextButton(
    onClick = onClick,
    modifier = modifier.then(
        if (compact) {
            // Same compact trick as in BaseButtonText: the 1.dp minimum displaces the TextButton
            // default minimum.
            Modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
        } else if (wide) {
            Modifier.sizeIn(
                minWidth = AppTheme.dimensions.button.wideMinWidth,
                minHeight = AppTheme.dimensions.button.height,
            )
        } else {
            Modifier.sizeIn(
                minWidth = AppTheme.dimensions.button.minWidth,
                minHeight = AppTheme.dimensions.button.height,
            )
        }
    ),
    enabled = enabled,
    colors = ButtonDefaults.textButtonColors(
        containerColor = Color.Transparent,
        contentColor = AppTheme.colors.error,
        disabledContentColor = AppTheme.colors.errorVariant.copy(alpha = 0.3f),
    ),
    shape = AppTheme.shapes.small,
    contentPadding = if (compact) PaddingValues(4.dp) else PaddingValues(horizontal = 16.dp, vertical = 4.dp),
) {
    // With no explicit color the label takes the button's content color, error when enabled and
    // errorVariant at 30% alpha when disabled.
    Text(
        text = text,
        modifier = Modifier.align(Alignment.CenterVertically),
        style = AppTheme.typography.labelLarge.withButtonTextStyle(),
    )
}

/**
 * A small filled tonal button with zero elevation in every interaction state, at least 32.dp tall,
 * with a labelSmall label and no enabled or loading handling.
 */
@Composable
fun BaseButtonInline(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    elevation: ButtonElevation = ButtonDefaults.buttonElevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        focusedElevation = 0.dp,
        hoveredElevation = 0.dp,
        disabledElevation = 0.dp,
    ),
    shape: Shape = AppTheme.shapes.small,
    colors: ButtonColors = ButtonDefaults.filledTonalButtonColors(
        containerColor = AppTheme.colors.surfaceVariant,
        contentColor = AppTheme.colors.onSurfaceVariant,
    ),
) = Button(
    onClick = onClick,
    modifier = modifier.heightIn(min = 32.dp),
    shape = shape,
    colors = colors,
    elevation = elevation,
) {
    Text(
        text = text,
        modifier = Modifier.align(Alignment.CenterVertically),
        style = AppTheme.typography.labelSmall.withButtonTextStyle()
    )
}

/**
 * The default interaction source is remembered, so it survives recomposition at each call site
 * unless the caller passes one in.
 */
@Composable
fun BaseButtonFilter(
onClick: () -> Unit,
text: String,
selected: Boolean,
modifier: Modifier = Modifier,
enabled: Boolean = true,
icon: (@Composable () -> Unit)? = null,
trailingIcon: (@Composable () -> Unit)? = null,
shape: Shape = AppTheme.shapes.large,
colors: SelectableChipColors = FilterChipDefaults.filterChipColors(
    containerColor = AppTheme.colors.background,
    selectedContainerColor = AppTheme.colors.selectedContainer,
),
elevation: SelectableChipElevation = FilterChipDefaults.filterChipElevation(),
border: BorderStroke? = BorderStroke(1.dp, AppTheme.colors.outline),
interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The label's text color follows `selected` directly, and paddedLayout(-8.dp) lets the text
    // extend 8.dp past each side of the space its slot reports.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = {
            Text(
                text = text,
                modifier = Modifier.paddedLayout((-8).dp),
                color =  if (selected) AppTheme.colors.onSelectedContainer else AppTheme.colors.onPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.labelMedium.withButtonTextStyle(),
            )
        },
        modifier = modifier,
        enabled = enabled,
        leadingIcon = icon,
        trailingIcon = trailingIcon,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        interactionSource = interactionSource
    )
}

/**
 * The spinner is capped at 16.dp square with a 2.dp stroke so it fits inside the fixed button
 * height.
 */
@Composable
private fun OnButtonProgressIndicator(
    color: Color,
    modifier: Modifier = Modifier,
) = CircularProgressIndicator(
    modifier = modifier.sizeIn(maxWidth = 16.dp, maxHeight = 16.dp),
    color = color,
    strokeWidth = 2.dp,
)

/**
 * Turning off includeFontPadding removes the extra space Android adds above and below the glyphs,
 * so labels sit centered in the fixed-height buttons.
 */
private fun TextStyle.withButtonTextStyle(): TextStyle = this.copy(
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

// Widens the content by twice the padding and shifts it by the padding; a negative value lets it spill outwards
private fun Modifier.paddedLayout(padding: Dp) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints.offset(horizontal = (-padding * 2).roundToPx()))
    // At density 2 with padding -8.dp the max width grows by 32px; if the text measures 100px the
    // layout reports 100 - 32 = 68px, and placing at x = -16px spans -16..84, overflowing 16px on
    // each side.
    layout(
        placeable.width + (2 * padding).roundToPx(),
        placeable.height,
    ) {
        // placeRelative mirrors the x offset in right-to-left layouts, so the overflow stays
        // symmetric.
        placeable.placeRelative(padding.roundToPx(), 0)
    }
}
