package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment

/**
 * Scope offering a modifier that aligns content by an [Alignment].
 */
internal interface AlignmentModifier {
    /**
     * Aligns the modified content by [alignment].
     */
    fun Modifier.align(alignment: Alignment): Modifier
}
