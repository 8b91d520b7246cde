/*
 * Builds, for a charger id, an object that exposes each charger property as a flow read from the
 * shared charger-details use case, with writable properties sending changes through the
 * charge-at-home API. The state object's properties are built lazily on first access. Simple
 * writable values go through MutableChargerValue, which lays a just-set value over the details
 * flow until it expires or the API call fails, and then asks the refresh publisher to reload the
 * charger. Richer settings are handed to dedicated holders, which get update blocks that turn each
 * ApiResult into a Boolean.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.FeaturePatch
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Factory for all the per-charger state holder.
 */
internal class ChargerStateProvider(
    private val detailsUseCase: ChargerDetailsUseCase,
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val chargerRefreshPublisher: ChargerRefreshPublisher,
    private val timeProvider: TimeProvider,
    private val featureFlagManager: FeatureFlagManager,
    private val getAllChargerIds: ChargerIdsProvider,
    private val chargingSchedule: ChargingScheduleSource,
) : ChargerSpecificUseCaseFactory {

    /**
     * Each call builds a fresh object, so two create calls for the same id do not share lazily
     * built properties or their cached values.
     */
    override fun create(chargerId: String): ChargerSpecificUseCase = chargerState(chargerId)

    /**
     * Calls the [selectorBlock] to get a value from the charger-details. Calls the [updateBlock] to
     * set a new value to the API asynchronously.
     *
     * After setting a new value, before getting the updated charger-details from the API, a new
     * value is expected to be read from the charger-details flow. Therefore, the new value is cached
     * for a while.
     */
    fun <T> MutableChargerUseCase(
        chargerId: String,
        selectorBlock: ChargerInfo.() -> T,
        updateBlock: suspend (ChargeAtHomeApi, T) -> ApiResult<*>,
    ): MutableChargerState<T> {
        // Each call returns a separate instance with its own expiring cache, so two holders for
        // the same field do not see each other's pending values.
        return MutableChargerValue(
            chargerId = chargerId,
            selectorBlock = selectorBlock,
            updateBlock = updateBlock,
        )
    }

    /**
     * Calls the [selectorBlock] to get a value from the charger-details.
     */
    fun <T> ReadOnlyChargerUseCase(
        chargerId: String,
        selectorBlock: ChargerInfo.() -> T,
    ): ReadOnlyChargerState<T> = object : ReadOnlyChargerState<T> {
        // No cache overlay here, so the value changes only when the details use case emits again.
        override val value: Flow<T> =
            detailsUseCase(ChargerId(chargerId)).map { selectorBlock(it) }
    }

    fun chargerState(chargerId: String): ChargerSpecificUseCase = object : ChargerSpecificUseCase {

        // Not lazy: every call wraps the schedule source in a new DailyScheduleProvider and
        // returns it as the date-to-flow function.
        override fun chargesByDate(): (LocalDate) -> Flow<SessionResult> =
            DailyScheduleProvider(ChargerId(chargerId), chargingSchedule)

        // The lazy delegate builds the holder once per state object, so its expiring cache lasts
        // between reads of nightMode.
        override val nightMode by lazy {
            MutableChargerUseCase(
                chargerId = chargerId,
                selectorBlock = { nightModeEnabled },
                updateBlock = { api, value -> api.setStationEnabled(chargerId, value) },
            )
        }

        override val boostMode by lazy {
            MutableChargerUseCase(
                chargerId = chargerId,
                selectorBlock = { boostModeEnabled },
                updateBlock = { api, value -> api.setSmartChargingEnabled(chargerId, value) },
            )
        }

        override val availability by lazy {
            ChargerAccessModeUseCase(
                chargerId = ChargerId(chargerId),
                chargeAtHomeApi = chargeAtHomeApi,
                detailsUseCase = detailsUseCase,
            )
        }

        override val name by lazy {
            MutableChargerUseCase(
                chargerId = chargerId,
                selectorBlock = { name },
                updateBlock = { api, value -> api.renameHomeStation(chargerId, value) },
            )
        }

        override val model: ReadOnlyChargerState<ChargerModel> by lazy {
            ReadOnlyChargerUseCase(
                chargerId = chargerId,
                selectorBlock = { model },
            )
        }

        override val chargingState: ReadOnlyChargerState<ChargingState> by lazy {
            ReadOnlyChargerUseCase(
                chargerId = chargerId,
                selectorBlock = { pluggedInStatus },
            )
        }

        override val online: ReadOnlyChargerState<Boolean> by lazy {
            ReadOnlyChargerUseCase(
                chargerId = chargerId,
                selectorBlock = { isOnline },
            )
        }

        override val feedInPrice: MutableChargerState<FeedInPrice?> by lazy {
            MutableChargerUseCase(
                chargerId = chargerId,
                selectorBlock = { feedInPrice },
                updateBlock = { api, value ->
                    api.patchFeatures(
                        id = chargerId,
                        patch = value?.let {
                            // A non-null price becomes an Enabled patch carrying its amount,
                            // currency and precision, and null falls through the elvis to
                            // Disabled. The cache treats null as empty, so after setting null,
                            // readers see the details flow's value rather than an optimistic null.
                            FeaturePatch.FeedInPrice.Enabled(
                                amount = it.amount,
                                currency = it.currency,
                                precision = it.precision,
                            )
                        } ?: FeaturePatch.FeedInPrice.Disabled,
                    )
                },
            )
        }

        // Unlike the MutableChargerUseCase properties, these blocks cache nothing and publish no
        // refresh here. Any result other than ApiResult.Success is reported as false.
        override val chargerSettings by lazy {
            ChargerSettingsRepository(
                getAllChargerIds = getAllChargerIds,
                chargerDetails = detailsUseCase(ChargerId(chargerId)),
                updateEnabledBlock = { enabled ->
                    chargeAtHomeApi.setPvEnabled(chargerId, enabled) is ApiResult.Success
                },
                updateThresholdBlock = { value ->
                    chargeAtHomeApi.setPvThreshold(chargerId, value) is ApiResult.Success
                },
            )
        }

        // The chosen mode is converted with PvSurplusMapper before the call, and success is again
        // turned into a Boolean.
        override val surplusMode by lazy {
            ChargerFlagState(
                featureFlagManager = featureFlagManager,
                chargerInfo = detailsUseCase(ChargerId(chargerId)),
                setSurplusMode = { mode ->
                    chargeAtHomeApi.setPvSurplusMode(
                        chargerId,
                        PvSurplusMapper.toMode(mode),
                    ) is ApiResult.Success
                },
            )
        }

        // Two separate patches of the same feature: one switches it on or off, the other sends the
        // slots mapped through SavingsModeMapper.
        override val powerSaving by lazy {
            SavingsModeController(
                featureFlagManager = featureFlagManager,
                chargerEntityFlow = detailsUseCase(ChargerId(chargerId)),
                updateEnabledBlock = { enabled ->
                    chargeAtHomeApi.patchFeatures(
                        id = chargerId,
                        patch = FeaturePatch.GridPriceOptimizedCharging.Enabled(enabled),
                    ) is ApiResult.Success
                },
                updateModeBlock = { updatedSlots ->
                    chargeAtHomeApi.patchFeatures(
                        id = chargerId,
                        patch = FeaturePatch.GridPriceOptimizedCharging.SavingsMode(
                            SavingsModeMapper.toMode(updatedSlots),
                        ),
                    ) is ApiResult.Success
                },
            )
        }
    }

    private inner class MutableChargerValue<T>(
        private val chargerId: String,
        private val selectorBlock: ChargerInfo.() -> T,
        private val updateBlock: suspend (ChargeAtHomeApi, T) -> ApiResult<*>,
    ) : MutableChargerState<T> {

        /**
         * Holds the value written by set before the API confirms it. A null stored here counts as
         * no override.
         */
        private val expiringValue = ExpiringValue<T?>(timeProvider)

        override val value = detailsUseCase(ChargerId(chargerId))
            .map { selectorBlock(it) }
            .let {
                // A cold flow: each collector starts its own upstream collection, and the cache is
                // checked on every emission, so the override also applies to emissions that arrive
                // after set.
                flow {
                    it.collect { value -> emit(expiringValue.get() ?: value) }
                }
            }

        override suspend fun set(value: T): Boolean {
            // Cached before the API call so that any details emission during the request already
            // shows the new value.
            expiringValue.put(value)
            val success = updateBlock(chargeAtHomeApi, value) is ApiResult.Success
            if (!success) {
                // On failure the override is cleared, so readers fall back to the value from the
                // details flow.
                expiringValue.put(null)
            }
            // Runs after both success and failure, so a refresh is requested either way.
            chargerRefreshPublisher.selectCharger(chargerId) // trigger refresh
            return success
        }
    }
}
