package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import kotlinx.coroutines.flow.Flow
import org.koin.dsl.module

/**
 * What the feed-in price screen shows ([FeedInPriceViewModel.state]): [Loading] until the
 * charger's details arrived, [Empty] while the charger has no feed-in price, else the price as
 * [Loaded.price] (e.g. "0.08").
 */
sealed class PriceState {
    data object Loading : PriceState()

    data object Empty : PriceState()

    data class Loaded(val price: String) : PriceState()
}

/**
 * The feed-in price screen's view model for one charger (a [ChargerId] parameter): the charger's
 * feed-in price from its details, in euros. FeedInPriceFragment loads it while it lives.
 */
val feedInPriceModule = module {
    viewModel { (chargerId: ChargerId) ->
        FeedInPriceViewModel(
            get<ChargerSpecificUseCaseFactory>().create(chargerId).feedInPrice,
            FeedInPriceConverter.create(),
        )
    }
}

/**
 * The feed-in price form's view model for one charger (a [ChargerId] parameter): the typed price,
 * checked, is saved as the charger's feed-in price. FeedInPriceFormFragment loads it while it lives.
 */
val feedInPriceFormModule = module {
    viewModel<PriceInputViewModel> { (chargerId: ChargerId) ->
        val feedInPrice = get<ChargerSpecificUseCaseFactory>().create(chargerId).feedInPrice
        FeedInPriceInputViewModel(
            FeedInPriceConverter.create(),
            FeedInPriceValidator.create(),
            object : ValueStore<FeedInPrice> {
                override suspend fun update(value: FeedInPrice): Boolean = feedInPrice.set(value)

                // A charger without a feed-in price gives null, which the form reads as none saved.
                @Suppress("UNCHECKED_CAST")
                override val value: Flow<FeedInPrice> get() = feedInPrice.value as Flow<FeedInPrice>
            },
        )
    }
}
