/*
 * Turns one stream of charger states into the bottom sheet state by deriving two flows from it: an
 * info model and a details style. Each flow starts with a placeholder that is held for 500 ms, and
 * the two are joined into BottomSheetContainer values.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

class ChargerBottomSheetStore(
    getChargerState: ChargerStateSource,
    bottomSheetDetailsConverter: ChartStyleFactory,
) : BottomSheetStateHolder {
    private val bottomSheetConverter = bottomSheetDetailsConverter

    /**
     * The cast throws ClassCastException if toDisplayModel returns something that is not a
     * BottomSheetInfoState.
     */
    private val infoStateFlow =
        getChargerState.chargerState
            .map { it.toDisplayModel() as BottomSheetInfoState }
            .onStart { emit(BottomSheetInfoState.InfoLoadingState) }
            .transform {
                // Hold the loading state for a moment before passing it on
                if (it == BottomSheetInfoState.InfoLoadingState) delay(500L)
                // Because transform handles one value at a time, upstream charger states are
                // collected only after the delayed placeholder has been emitted.
                emit(it)
            }

    private val detailsStateFlow =
        getChargerState.chargerState
            .map { with(bottomSheetConverter) { it.createStyle() } }
            .onStart { emit(BottomSheetContainer.BottomSheetDetails.None) }
            .transform {
                // This is the same 500 ms hold as the info flow, applied to the None placeholder.
                if (it == BottomSheetContainer.BottomSheetDetails.None) delay(500L)
                emit(it)
            }

    /**
     * combine emits nothing until both flows have emitted once, then rebuilds the container from
     * the latest pair whenever either one emits.
     */
    override val state =
        combine(
            infoStateFlow,
            detailsStateFlow,
            ::BottomSheetContainer,
        )
}
