/*
 * Composable contract producing primary, secondary and tertiary Color states, each chosen from
 * whether there are multiple elements and whether the primary is valid.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal interface FlowFactory {

    @Composable
    fun createPrimaryFlow(
        hasMultipleElements: Boolean,
        hasValidPrimary: Boolean
    ): State<Color>

    @Composable
    fun createSecondaryFlow(
        hasMultipleElements: Boolean,
        hasValidPrimary: Boolean
    ): State<Color>

    @Composable
    fun createTertiaryFlow(
        hasMultipleElements: Boolean,
        hasValidPrimary: Boolean
    ): State<Color>
}
