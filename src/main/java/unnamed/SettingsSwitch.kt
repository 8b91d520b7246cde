/*
 * Draws a settings row's Material 3 switch; the caller owns the checked state and gets each toggle
 * through onCheckedChange.
 */
package unnamed

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The switch of a settings row, in the app's colours.
 */
@Composable
fun SettingsSwitch(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the unchecked track colour is overridden; every other colour keeps the Material
    // default.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            uncheckedTrackColor = AppTheme.colors.switchTrackUnchecked,
        ),
    )
}
