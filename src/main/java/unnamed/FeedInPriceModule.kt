package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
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
