/*
 * Exposes the bottom sheet container's state as an observable flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface BottomSheetStateHolder {
    val state: Flow<BottomSheetContainer>
}
