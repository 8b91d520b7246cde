/*
 * Links a nested scroll chain to a ScrollableStateHolder. Before a child scrolls, all vertical
 * delta goes into the holder's pendingOffset. After the child scrolls, its consumption is added to
 * offset and pendingOffset. After a fling, the leftover vertical velocity is handed to
 * statePerformFling. Each scroll callback does nothing while canScroll returns false.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.compose.animation.core.SnapSpec
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.unit.offset

private class ChargerScrollableState(
    override val state: ScrollableStateHolder,
    override val snapAnimationSpec: SnapSpec<Float>,
    override val flingAnimationSpec: FlingAnimationSpec<Float>,
    val canScroll: () -> Boolean,
) : ScrollableStateApi {
    override var flinging: Boolean = false

    override var nestedScrollConnection: NestedScrollConnection =
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                // Returning zero leaves the whole delta to the child.
                if (!canScroll()) return Offset.Zero

                val oldPendingOffset = state.pendingOffset
                state.pendingOffset += available.y

                // An unchanged pendingOffset, for example when available.y is 0, means nothing is
                // claimed.
                return if (oldPendingOffset == state.pendingOffset) {
                    Offset.Zero
                } else {
                    // Otherwise the full vertical delta is claimed and x is dropped: available (3,
                    // -20) adds -20 to pendingOffset and returns (0, -20).
                    available.copy(x = 0f)
                }
            }

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                if (!canScroll()) return Offset.Zero

                state.offset += consumed.y

                // Reset the offset when at either end and nothing was consumed
                if ((
                        state.pendingOffset == 0f ||
                            state.pendingOffset == state.maxOffset
                    ) &&
                    consumed.y == 0f &&
                    available.y > 0f
                ) {
                    // Only a downward leftover with zero child consumption, while pendingOffset
                    // sits at 0 or maxOffset, triggers this reset.
                    state.offset = 0f
                }

                // Update the pending offset
                state.pendingOffset += consumed.y

                // Nothing of the leftover is claimed, so the parent still sees all of available.
                return Offset.Zero
            }

            override suspend fun onPostFling(
                consumed: Velocity,
                available: Velocity,
            ): Velocity {
                // The interface default returns Velocity.Zero, so the sum is in effect what
                // statePerformFling reports.
                val scrolledAfterFling = super.onPostFling(consumed, available)

                // Only the vertical leftover velocity is passed on, together with both animation
                // specs.
                val scrolledAfterPerformingFling = statePerformFling(state, available.y, flingAnimationSpec, snapAnimationSpec)

                return scrolledAfterFling + scrolledAfterPerformingFling
            }
        }
}
