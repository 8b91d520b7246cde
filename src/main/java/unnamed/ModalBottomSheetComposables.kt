package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.ModalBottomSheetDefaults

/**
 * Contains cached composable lambdas associated with the ModalBottomSheet.
 */
internal object ModalBottomSheetComposables {

    /**
     * Kept as single instances so every use gets the same lambda object.
     */
    internal val lambda1: @Composable () -> Unit = {
        ModalBottomSheetDefaults.DragHandle()
    }

    internal val lambda2: @Composable () -> Unit = {
    }
}
