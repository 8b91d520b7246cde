/*
 * InteractionSource that also takes interactions through a suspend handler and reports whether a
 * given one is active.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource

public interface InteractionHandler : InteractionSource {
    public suspend fun handleInteraction(interaction: Interaction)
    public fun isInteractionActive(interaction: Interaction): Boolean
}
