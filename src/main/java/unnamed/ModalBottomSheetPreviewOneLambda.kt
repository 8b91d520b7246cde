package unnamed

import androidx.compose.runtime.Composable

// Sheet handle drawn with all default arguments
@Composable
fun ModalBottomSheetPreviewOneLambda() {
    // Nothing else is composed, so this preview shows the handle alone.
    SheetDefaults.DragHandle()
}
