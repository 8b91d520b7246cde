/*
 * Extends IndicationProvider with a way to make a layout modifier from an interaction source.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.layout.LayoutModifier

interface InteractionIndication : IndicationProvider {

    fun createIndication(interactionSource: InteractionSource): LayoutModifier
}
