package unnamed

import androidx.compose.foundation.interaction.HoverInteraction

/**
 * [HoverInteraction] that refers to the [HoverInteraction.Enter] given as [enter]
 *
 * @param enter the related [HoverInteraction.Enter]
 */
class EnterRequest(val enter: HoverInteraction.Enter): HoverInteraction
