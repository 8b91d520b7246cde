package unnamed

import androidx.compose.foundation.interaction.DragInteraction.Start
import androidx.compose.foundation.interaction.Interaction

/**
 * Wraps a DragInteraction.Start as an Interaction.
 */
class StartPoint(val start: Start) : Interaction
