package unnamed

import androidx.compose.foundation.interaction.DragInteraction.Start as StartInteraction
import androidx.compose.foundation.interaction.Interaction

/**
 * Wraps a StartInteraction as an Interaction.
 */
class StartPoint(val start: StartInteraction) : Interaction
