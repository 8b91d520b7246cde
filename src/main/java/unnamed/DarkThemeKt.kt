/*
 * Re-exports Compose's isSystemInDarkTheme under the same name in this package.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.isSystemInDarkTheme as platformIsSystemInDarkTheme

@Composable
fun isSystemInDarkTheme() = platformIsSystemInDarkTheme()
