/*
 * A Compose Interaction that carries one NoOpImpl value named focus.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction

internal class FocusHolder(val focus: NoOpImpl) : Interaction
