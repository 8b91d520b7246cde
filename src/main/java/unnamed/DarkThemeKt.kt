package unnamed

import androidx.compose.runtime.Composable

/**
 * Returns whatever the platform-specific check reports for the system dark theme.
 */
@Composable
fun isSystemInDarkTheme() = platformIsSystemInDarkTheme()
