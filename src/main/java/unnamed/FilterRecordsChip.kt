/*
 * Draws a removable filter chip whose look depends on the selected flag. Selected chips fill with
 * the primary color, grow taller (32dp against 28dp) and tint the icons and label with the
 * on-primary color. Unselected chips sit on the surface color with a 1dp outline. The caller owns
 * the selected state and handles taps through onClick, and the chip only reflects that state. The
 * trailing cross icon appears in both states and has no click handler of its own, so a tap
 * anywhere on the chip goes to onClick.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FilterRecordsChip(
    selected: Boolean,
    @DrawableRes iconResId: Int,
    name: UiText,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once so the border, background and content color all come from the same theme palette.
    val colors = AppTheme.colors

    // Edge case: border disappears when the chip is selected
    val borderStroke =
        BorderStroke(width = if (selected) 0.dp else 1.dp, colors.outline)
    
    // One tint is shared by the leading icon, the cross and the label, so all three stay readable
    // on either background.
    val contentColor = if (selected) colors.onPrimary else colors.onSurface

    FilterChip(
        modifier = modifier.height(if (selected) 32.dp else 28.dp),
        selected = selected,
        onClick = onClick,
        shape = AppTheme.shapes.small,
        border = borderStroke,
        colors = ChipDefaults.filterChipColors(
            backgroundColor = if (selected) colors.primary else colors.surface
        ),
        leadingIcon = {
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier.padding(start = 6.dp),
                tint = contentColor
            )
        },
        trailingIcon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_cross_small),
                contentDescription = null,
                tint = contentColor
            )
        },
        content = {
            Text(
                text = name.asString(LocalContext.current),
                color = contentColor,
                style = filterChipTextStyle(AppTheme.typography.labelLarge)
            )
        }
    )
}

/**
 * Turns off the extra font padding Android adds above and below text, so the label fits within the
 * fixed chip heights.
 */
private fun filterChipTextStyle(style: TextStyle): TextStyle {
    return style.copy(
        platformStyle = PlatformTextStyle(
            includeFontPadding = false
        )
    )
}
