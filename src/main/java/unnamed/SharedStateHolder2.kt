package unnamed

import androidx.compose.runtime.compositionLocalOf

/**
 * Composition local giving an optional ReleasableHolder, which is null where none is provided.
 */
val sharedState = compositionLocalOf<ReleasableHolder?> { null }
