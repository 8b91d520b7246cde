package unnamed

import androidx.compose.foundation.interaction.Interaction

interface ResultSource {
    /**
     * Each call returns a stream whose items may be null.
     */
    fun fetch(): DataStream<Interaction?>
}
