/*
 * Supplies a Flow of Interaction values whose elements may be null.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.flow.Flow

interface ResultSource {
    fun fetch(): Flow<Interaction?>
}
