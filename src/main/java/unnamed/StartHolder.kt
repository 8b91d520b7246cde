package unnamed

import androidx.compose.foundation.interaction.DragInteraction.Start
import androidx.compose.foundation.interaction.Interaction

/**
 * Wraps a drag Start so it travels as a separate Interaction.
 */
public class StartHolder(public val start: Start) : Interaction
