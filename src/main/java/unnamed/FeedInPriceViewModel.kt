/*
 * Maps the feed-in price source to screen state: Loading until the first value, Empty for null,
 * otherwise Loaded with the formatted price.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FeedInPriceViewModel(
    private val featureFeedInPriceUseCase: StateProvider<FeedInPrice?>,
    private val converter: FeedInPriceConverter,
) : ScreenStateViewModel<PriceState>() {

    /**
     * Collection starts eagerly, as soon as the view model exists.
     */
    private val stateFlow = featureFeedInPriceUseCase.value.map { price ->
        if (price == null) PriceState.Empty
        else PriceState.Loaded(converter.format(price))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PriceState.Loading)

    override val state get() = stateFlow
}
