package unnamed

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

// Sheet handle drawn with all default arguments
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetPreviewTwoLambda() {
    // Only the handle is composed here, with no sheet content around it.
    BottomSheetDefaults.DragHandle()
}
