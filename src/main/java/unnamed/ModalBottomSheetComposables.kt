/*
 * Holds two composable lambdas created once: one draws the standard Material 3 bottom-sheet drag
 * handle and the other draws nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * Contains cached composable lambdas associated with the ModalBottomSheet.
 */
internal object ModalBottomSheetComposables {

    @OptIn(ExperimentalMaterial3Api::class)
    internal val lambda1: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }

    internal val lambda2: @Composable () -> Unit = {
    }
}
