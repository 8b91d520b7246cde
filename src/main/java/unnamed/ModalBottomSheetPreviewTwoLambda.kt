package unnamed

import androidx.compose.runtime.Composable

// Sheet handle drawn with all default arguments
@Composable
fun ModalBottomSheetPreviewTwoLambda() {
    // Only the handle is composed here, with no sheet content around it.
    SheetDefaults.DragHandle()
}
