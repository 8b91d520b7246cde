package unnamed

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

// Sheet handle drawn with all default arguments
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetPreviewOneLambda() {
    // Nothing else is composed, so this preview shows the handle alone.
    BottomSheetDefaults.DragHandle()
}
