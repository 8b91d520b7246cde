/*
 * A single blue divider color for light and dark themes; the dark variant adds alpha 95.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val lightDividerColor = Color(63, 129, 254)

val darkDividerColor = Color(63, 129, 254, 95)
