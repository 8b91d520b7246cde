/*
 * Keeps one nullable tariff in a state flow and turns it into display flows through small inner
 * Flow classes that map each emission to text, a flag or a list. clear() loads the tariff from the
 * API, emitting true then false on the loading flow around the call. A success replaces the state
 * and re-drives every tariff mapper; a failure sends its error to the navigation events flow.
 * refresh() passes the tariff id and current name to the pricing handler, whose non-null files
 * come back through observeStatus(). The icon and pricing flows do not depend on the tariff.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class TariffDetailViewModel(
    private val tariffId: String,
    private val chargeAndPayApi: ChargeAndPayApi,
    repository: ChargeAndPayRepository,
    private val subscriptionItemFactory: SubscriptionItemFactory,
    private val tariffPricingDownloadManager: TariffSelectionHandler,
    private val featureFlagManager: FeatureFlags2,
    private val disclaimerResolver: DisclaimerResolver
) : FormViewModel() {
    /**
     * Starts as null, so the mappers that read the tariff must fall back to empty text, an empty
     * list or false until clear() stores a result.
     */
    private val tariffState = MutableStateFlow<Tariff?>(null)
    /**
     * Receives the error value of a failed load; observeCharge() returns this same flow.
     */
    private val navigationEvents = createSharedFlow<UiText>()
    /**
     * Carries true while a tariff request runs and false afterwards; observeEnabled() returns this
     * same flow.
     */
    private val loadingChannel = createSharedFlow<Boolean>()

    init {
        // The repository call runs in a launched coroutine, so construction does not wait for it.
        viewModelScope.launch {
            repository.setTariffId(tariffId)
        }
    }

    /**
     * Each mapper is cold: every collector collects tariffState afresh, gets its current value
     * first, then each later change. Because it is a StateFlow, assigning an equal tariff again
     * emits nothing.
     */
    private val tariffNameFlow = TariffNameMapper(tariffState)
    private val tariffDescriptionFlow = TariffDescriptionMapper(tariffState)
    private val subscriptionItemsFlow = SubscriptionItemsMapper(tariffState)

    /**
     * Maps each feature flag value to a drawable id, for example true to ICON_ENABLED and false to
     * ICON_DISABLED.
     */
    private val iconResourceFlow = FeatureFlagIconMapper(featureFlagManager.observeFeature(ConsentType.defaultValue()))

    private inner class FeatureFlagIconMapper(private val source: Flow<Boolean>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(object : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    collector.emit(if (value) DrawableResources.ICON_ENABLED else DrawableResources.ICON_DISABLED)
                }
            })
        }
    }

    private val tariffIdFlow = TariffIdMapper(tariffState)

    /**
     * Ignores the tariff value. It only uses each tariffState emission as a trigger to read
     * disclaimerResolver.getTitle() again.
     */
    private inner class TariffIdMapper(private val source: Flow<Tariff?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(object : FlowCollector<Tariff?> {
                override suspend fun emit(value: Tariff?) {
                    collector.emit(disclaimerResolver.getTitle())
                }
            })
        }
    }

    private val conditionsTextFlow = ConditionsTextMapper(tariffState)
    private val disclaimerTextFlow = DisclaimerTextMapper(tariffState)
    private val showConditionsFlow = ShowConditionsMapper(tariffState)
    private val showDisclaimerFlow = ShowDisclaimerMapper(tariffState)

    private inner class ConditionsTextMapper(private val source: Flow<Tariff?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(object : FlowCollector<Tariff?> {
                override suspend fun emit(value: Tariff?) {
                    // A null tariff, or a null conditions list, becomes an empty list before the
                    // resolver builds the label.
                    val conditions = value?.chargingConditions ?: emptyList()
                    collector.emit(disclaimerResolver.getLabelForConditions(conditions))
                }
            })
        }
    }

    private inner class DisclaimerTextMapper(private val source: Flow<Tariff?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(object : FlowCollector<Tariff?> {
                override suspend fun emit(value: Tariff?) {
                    // The tariff value is ignored, so each emission only makes the resolver read
                    // its label again.
                    collector.emit(disclaimerResolver.getLabel())
                }
            })
        }
    }

    private inner class ShowConditionsMapper(private val source: Flow<Tariff?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<Tariff?> {
                override suspend fun emit(value: Tariff?) {
                    val conditions = value?.chargingConditions ?: emptyList()
                    // With a null tariff the resolver gets an empty list.
                    collector.emit(disclaimerResolver.hasPartnerNetworkCondition(conditions))
                }
            })
        }
    }

    private inner class ShowDisclaimerMapper(private val source: Flow<Tariff?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<Tariff?> {
                override suspend fun emit(value: Tariff?) {
                    // A null tariff yields false without calling the resolver.
                    collector.emit(value?.let { disclaimerResolver.isTariffFixedOrPremium(it) } ?: false)
                }
            })
        }
    }

    private inner class TariffNameMapper(private val source: Flow<Tariff?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(object : FlowCollector<Tariff?> {
                override suspend fun emit(value: Tariff?) {
                    // Emits an empty string instead of null, so the name flow's element type stays
                    // non-null.
                    collector.emit(value?.name ?: "")
                }
            })
        }
    }

    private inner class TariffDescriptionMapper(private val source: Flow<Tariff?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(object : FlowCollector<Tariff?> {
                override suspend fun emit(value: Tariff?) {
                    collector.emit(value?.description ?: "")
                }
            })
        }
    }

    private inner class SubscriptionItemsMapper(private val source: Flow<Tariff?>) : Flow<List<ChargingConditions.ChargingCondition>> {
        override suspend fun collect(collector: FlowCollector<List<ChargingConditions.ChargingCondition>>) {
            source.collect(object : FlowCollector<Tariff?> {
                override suspend fun emit(value: Tariff?) {
                    // The factory runs only for a loaded tariff; before that, observers get an
                    // empty list.
                    collector.emit(value?.let { subscriptionItemFactory.createItems(it) } ?: emptyList())
                }
            })
        }
    }

    /**
     * Null values from the handler are dropped, so observers receive nothing until a file arrives.
     */
    private val pricingState: Flow<DownloadedFile> = tariffPricingDownloadManager.tariffFlow.filterNotNull()

    override fun observeCharge(): MutableSharedFlow<UiText> {
        return navigationEvents
    }

    override fun refresh() {
        // Before the first successful load the name passed is an empty string.
        val name = tariffState.value?.name ?: ""
        tariffPricingDownloadManager.onTariffSelected(tariffId, name)
    }

    // Reloads the tariff from the API while the loading state is shown
    override fun clear() {
        viewModelScope.launch {
            // True goes out before the request; the finally block sends false even if getTariff
            // throws.
            EventChannels.emitValue(observeEnabled(), true)
            try {
                // Only Failure and Success are handled, and tariffState stays unchanged on
                // failure.
                when (val result = chargeAndPayApi.getTariff(tariffId)) {
                    is ApiResult.Failure -> EventSender.send(observeCharge(), result.error)
                    is ApiResult.Success -> tariffState.value = result.data
                }
            } finally {
                EventChannels.emitValue(observeEnabled(), false)
            }
        }
    }

    override fun observeEntries(): Flow<List<ChargingConditions.ChargingCondition>> = subscriptionItemsFlow

    override fun observeStatus(): Flow<DownloadedFile> {
        return pricingState
    }

    override fun observeMessage(): Flow<String> = tariffDescriptionFlow

    /**
     * Emits the resolver's title on each tariff change, not the tariff id.
     */
    override fun observeTitle(): Flow<String> = tariffIdFlow

    override fun observeSubtitle(): Flow<String> {
        return disclaimerTextFlow
    }

    /**
     * Emits a drawable resource id from the feature flag, not a count.
     */
    override fun observeCount(): Flow<Int> {
        return iconResourceFlow
    }

    override fun observeLabel(): Flow<String> = tariffNameFlow

    /**
     * Emits the resolver's label for the tariff's charging conditions.
     */
    override fun observeHint(): Flow<String> = conditionsTextFlow

    override fun observeVisible(): Flow<Boolean> {
        return showDisclaimerFlow
    }

    /**
     * Emits the partner-network condition flag; request progress is on observeEnabled().
     */
    override fun observeLoading(): Flow<Boolean> {
        return showConditionsFlow
    }

    /**
     * Returns the flow that clear() writes loading progress into.
     */
    override fun observeEnabled(): MutableSharedFlow<Boolean> {
        return loadingChannel
    }
}
