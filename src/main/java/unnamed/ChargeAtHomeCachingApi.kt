/*
 * Puts a read cache in front of a ChargeAtHomeApi. Read calls go through getOrFetch, which returns
 * a stored value or, holding a per-key mutex, calls the wrapped API and stores only successful
 * results with a time-to-live. Write calls go straight to the wrapped API and then remove the
 * cache entries they affect, some only when the result is a Success. Calls that need no cache are
 * forwarded unchanged. A session generation counter, shared by updateLoginState and getOrFetch
 * under sessionMutex, stops a fetch that began before a login-state change from refilling the
 * cache that change just cleared.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.FeaturePatch
import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeAccSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeHistoryResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeLocation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeMonthlyChargingStatisticsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeYearlyChargingStatisticsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargingScheduleResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ClaimHomeStationResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.CreateChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.EditChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareAutoUpdateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUpdateResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUserConsent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUserConsentResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetHomeStationsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetPVInstallationsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetUserChargeAtHomeLocationsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecastResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallationCreateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PatchHomeStationResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PubNubAuthResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.SavingsBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StartChargingSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFeatures
import com.lansanor.android.emsp.network.api.chargeAtHome.models.Tariff
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TariffCreateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TotalChargedResponse
import com.lansanor.android.emsp.network.api.common.ChannelName
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A caching decorator for [ChargeAtHomeApi].
 *
 * This class wraps a [ChargeAtHomeApi] instance, adding a caching layer to its
 * methods. It uses a mutex-based system to handle concurrent requests, ensuring
 * that for any given cache key, the expensive network operation is performed
 * only once at a time.
 *
 * Delegation is handled manually for methods that do not use the cache.
 */
class ChargeAtHomeCachingApi(
    private val realChargeAtHomeApi: ChargeAtHomeApi,
    private val cache: CacheStore,
    private val cacheKeys: CacheKeys,
    pollingConfig: PollingConfig
) : ChargeAtHomeApi, LoginStateHandler {

    /**
     * Both lifetimes come from the polling config in milliseconds; for example, shortPollMs =
     * 30000 gives a MaxAge of 30 seconds. shortTtl serves the per-station reads and the location
     * and tariff lists, while longTtl serves the station list and savings.
     */
    private val shortTtl = CachePolicy.Expiry.MaxAge(Duration.ofMillis(pollingConfig.shortPollMs))
    private val longTtl = CachePolicy.Expiry.MaxAge(Duration.ofMillis(pollingConfig.longPollMs))

    /** Guards the session counter together with the stores made for that session. */
    private val sessionMutex = Mutex()

    /**
     * Written only while sessionMutex is held, but getOrFetch reads it before a fetch without that
     * lock, so the write must be visible across threads.
     */
    @Volatile
    private var sessionGeneration = 0

    // --- Manually Delegated Methods ---

    override suspend fun patchFeatures(id: String, patch: FeaturePatch): ApiResult<Unit> =
        realChargeAtHomeApi.patchFeatures(id, patch)
            .also { invalidateAfterWrite(id, CacheKeys.CacheKeyType.INFO) }

    /**
     * Forwarded with no caching or invalidation, so a cached INFO entry for this charger is left
     * as it is.
     */
    override suspend fun submitFirmwareConsent(
        decision: FirmwareUserConsent.Decision,
        chargerId: String,
        firmwareId: String
    ): ApiResult<FirmwareUserConsentResponse> =
        realChargeAtHomeApi.submitFirmwareConsent(decision, chargerId, firmwareId)

    override suspend fun getFirmwareUpdate(): ApiResult<FirmwareUpdateResponse> =
        realChargeAtHomeApi.getFirmwareUpdate()

    /**
     * Not cached, so every call reaches the wrapped API whatever the date range or session list.
     */
    override suspend fun getTotalCharged(
        cardId: String, from: LocalDate, to: LocalDate, sessionIds: List<String>
    ): ApiResult<TotalChargedResponse> =
        realChargeAtHomeApi.getTotalCharged(cardId, from, to, sessionIds)

    override suspend fun getPubNubAuth(channels: List<ChannelName>): ApiResult<PubNubAuthResponse> {
        // Only the plain channel strings go into the key, so calls with the same strings resolve
        // to the same key.
        val rawChannels = channels.map { it.value }
        // Auth results use a fixed eight-minute lifetime that does not depend on the polling
        // config.
        return getOrFetch(
            key = cacheKeys.pubNubAuthKey(rawChannels),
            ttl = CachePolicy.Expiry.MaxAge(Duration.ofMinutes(8L))
        ) {
            // The wrapped API still receives the original ChannelName list; the raw strings are
            // used only for the key.
            realChargeAtHomeApi.getPubNubAuth(channels)
        }
    }

    override suspend fun getFirmwareAutoUpdate(
        id: String
    ): ApiResult<FirmwareAutoUpdateBody> =
        realChargeAtHomeApi.getFirmwareAutoUpdate(id)

    /**
     * Paged and filtered by six arguments, history goes to the wrapped API on every call.
     */
    override suspend fun getHistory(
        cardId: String, from: LocalDate, to: LocalDate,
        sessionIds: List<String>, page: Int, pageSize: Int
    ): ApiResult<ChargeAtHomeHistoryResponse> =
        realChargeAtHomeApi.getHistory(cardId, from, to, sessionIds, page, pageSize)

    /**
     * Statistics are forwarded on every call, and nothing here stores or removes them.
     */
    override suspend fun getMonthlyStatistics(
        chargerId: String, year: Int, month: Int, rfidCardIds: List<String>
    ): ApiResult<ChargeAtHomeMonthlyChargingStatisticsResponse> =
        realChargeAtHomeApi.getMonthlyStatistics(chargerId, year, month, rfidCardIds)

    override suspend fun getYearlyStatistics(
        chargerId: String, year: Int, rfidCardIds: List<String>
    ): ApiResult<ChargeAtHomeYearlyChargingStatisticsResponse> =
        realChargeAtHomeApi.getYearlyStatistics(chargerId, year, rfidCardIds)

    /**
     * The INFO entry for this charger is removed after the call returns, whether it succeeded or
     * failed, so the next getHomeStation fetches again.
     */
    override suspend fun setAuthorizationMode(
        chargerId: String,
        mode: AuthorizationMode
    ): ApiResult<Unit> =
        realChargeAtHomeApi.setAuthorizationMode(chargerId, mode)
            .also { invalidateAfterWrite(chargerId, CacheKeys.CacheKeyType.INFO) }

    /**
     * Starting, cancelling, stopping or resetting a session removes no entry. Cached SESSION and
     * ACCUMULATED_SESSION values keep being served until their shortTtl runs out.
     */
    override suspend fun startChargingSession(chargerId: String): ApiResult<StartChargingSessionResponse> =
        realChargeAtHomeApi.startChargingSession(chargerId)

    override suspend fun cancelChargingSession(sessionId: String): ApiResult<Unit> =
        realChargeAtHomeApi.cancelChargingSession(sessionId)

    override suspend fun resetHomeStation(id: String): ApiResult<Unit> =
        realChargeAtHomeApi.resetHomeStation(id)

    // --- Cached Methods ---

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        // The counter bump and the clear happen under one lock. getOrFetch checks the counter
        // under that same lock before it puts, so it sees either the old generation with an
        // uncleared cache or the new one after clearing. The same steps run for login and logout,
        // since isLoggedIn is not read.
        sessionMutex.withLock {
            sessionGeneration++
            cache.clear()
        }
    }

    /**
     * Shares its key with createChargerLocation, editChargerLocation and deleteChargerLocation,
     * which remove it on Success.
     */
    override suspend fun getUserChargeAtHomeLocations(): ApiResult<GetUserChargeAtHomeLocationsResponse> =
        getOrFetch(
            key = cacheKeys.userLocationsKey(),
            ttl = shortTtl
        ) {
            realChargeAtHomeApi.getUserChargeAtHomeLocations()
        }

    /**
     * createTariff and deleteEnergyContract remove this key after any result.
     */
    override suspend fun getTariffs(): ApiResult<List<Tariff>> =
        getOrFetch(key = cacheKeys.tariffsKey(), ttl = shortTtl) {
            realChargeAtHomeApi.getTariffs()
        }

    /**
     * Uses longTtl, and only a successful claim or unlink removes this entry.
     */
    override suspend fun getHomeStations(): ApiResult<GetHomeStationsResponse> =
        getOrFetch(key = cacheKeys.homeStationsKey(), ttl = longTtl) {
            realChargeAtHomeApi.getHomeStations()
        }

    /**
     * The key pairs the id with a key type, so FORECASTS, INFO, SESSION and ACCUMULATED_SESSION
     * entries for one station are kept apart.
     */
    override suspend fun getPvForecast(id: String): ApiResult<PVForecastResponse> =
        getOrFetch(key = cacheKeys.key(id, CacheKeys.CacheKeyType.FORECASTS), ttl = shortTtl) {
            realChargeAtHomeApi.getPvForecast(id)
        }

    /**
     * This INFO entry is what invalidateAfterWrite removes after each settings write.
     */
    override suspend fun getHomeStation(chargerId: String): ApiResult<HomeChargingStation> =
        getOrFetch(key = cacheKeys.key(chargerId, CacheKeys.CacheKeyType.INFO), ttl = shortTtl) {
            realChargeAtHomeApi.getHomeStation(chargerId)
        }

    override suspend fun getChargingSession(chargerId: String): ApiResult<ChargeAtHomeSessionResponse> =
        getOrFetch(key = cacheKeys.key(chargerId, CacheKeys.CacheKeyType.SESSION), ttl = shortTtl) {
            realChargeAtHomeApi.getChargingSession(chargerId)
        }

    override suspend fun getAccSession(chargerId: String): ApiResult<ChargeAtHomeAccSessionResponse> =
        getOrFetch(key = cacheKeys.key(chargerId, CacheKeys.CacheKeyType.ACCUMULATED_SESSION), ttl = shortTtl) {
            realChargeAtHomeApi.getAccSession(chargerId)
        }

    /**
     * The card id is wrapped as ChargerId for the key, and both dates are in the key, so each date
     * range is cached apart.
     */
    override suspend fun getSavings(cardId: String, from: LocalDate, to: LocalDate): ApiResult<SavingsBody> =
        getOrFetch(key = cacheKeys.savingsKey(ChargerId(cardId), from, to), ttl = longTtl) {
            realChargeAtHomeApi.getSavings(cardId, from, to)
        }

    /**
     * Unlike the other reads, the entry is put with a zero MaxAge, and how CacheStore treats that
     * expiry decides whether it is ever served.
     */
    override suspend fun getChargingSchedule(
        cardId: String,
        date: LocalDate
    ): ApiResult<ChargingScheduleResponse> =
        getOrFetch(key = cacheKeys.chargingScheduleKey(ChargerId(cardId), date), ttl = CachePolicy.Expiry.MaxAge(Duration.ZERO)) {
            realChargeAtHomeApi.getChargingSchedule(cardId, date)
        }

    /**
     * A fixed 20-minute lifetime; creating or deleting a PV installation removes the entry only on
     * Success.
     */
    override suspend fun getPVInstallations(): ApiResult<GetPVInstallationsResponse> =
        getOrFetch(
            key = cacheKeys.pvInstallationsKey(),
            ttl = CachePolicy.Expiry.MaxAge(Duration.ofMinutes(20L))
        ) {
            realChargeAtHomeApi.getPVInstallations()
        }

    // --- Cache Invalidation Methods ---

    override suspend fun setSmartChargingEnabled(id: String, enabled: Boolean): ApiResult<Unit> =
        realChargeAtHomeApi.setSmartChargingEnabled(id, enabled)
            .also { invalidateAfterWrite(id, CacheKeys.CacheKeyType.INFO) }

    /**
     * Like the other settings writes, the station's INFO entry is removed after any result, not
     * only on Success.
     */
    override suspend fun setStationEnabled(id: String, enabled: Boolean): ApiResult<Unit> =
        realChargeAtHomeApi.setStationEnabled(id, enabled)
            .also { invalidateAfterWrite(id, CacheKeys.CacheKeyType.INFO) }

    override suspend fun setPvThreshold(
        id: String,
        threshold: Int
    ): ApiResult<Unit> =
        realChargeAtHomeApi.setPvThreshold(id, threshold)
            .also { invalidateAfterWrite(id, CacheKeys.CacheKeyType.INFO) }

    override suspend fun setAutoUpdateEnabled(id: String, enabled: Boolean): ApiResult<Unit> =
        realChargeAtHomeApi.setAutoUpdateEnabled(id, enabled)
            .also { invalidateAfterWrite(id, CacheKeys.CacheKeyType.INFO) }

    override suspend fun setPvEnabled(id: String, enabled: Boolean): ApiResult<Unit> =
        realChargeAtHomeApi.setPvEnabled(id, enabled)
            .also { invalidateAfterWrite(id, CacheKeys.CacheKeyType.INFO) }

    override suspend fun stopChargingSession(chargerId: String): ApiResult<Unit> =
        realChargeAtHomeApi.stopChargingSession(chargerId)

    /**
     * Only a successful unlink removes the station list, so a failed call leaves the cached list
     * in place.
     */
    override suspend fun unlinkHomeStation(chargerId: String): ApiResult<Unit> =
        realChargeAtHomeApi.unlinkHomeStation(chargerId)
            .also { if (it is ApiResult.Success) invalidateHomeStationsCache() }

    override suspend fun renameHomeStation(chargerId: String, name: String): ApiResult<PatchHomeStationResponse> =
        realChargeAtHomeApi.renameHomeStation(chargerId, name)
            .also { invalidateAfterWrite(chargerId, CacheKeys.CacheKeyType.INFO) }

    /**
     * Even with dryrun set, a Success removes the station list.
     */
    override suspend fun claimHomeStation(code: String, dryrun: Boolean): ApiResult<ClaimHomeStationResponse> =
        realChargeAtHomeApi.claimHomeStation(code, dryrun)
            .also { if (it is ApiResult.Success) invalidateHomeStationsCache() }

    override suspend fun createTariff(data: TariffCreateBody): ApiResult<Tariff> =
        realChargeAtHomeApi.createTariff(data)
            .also {
                // Removed after any result, success or failure.
                cache.remove(cacheKeys.tariffsKey())
            }

    /**
     * Location writes remove the location list only on Success.
     */
    override suspend fun createChargerLocation(data: CreateChargerLocationBody): ApiResult<ChargeAtHomeLocation> =
        realChargeAtHomeApi.createChargerLocation(data)
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.userLocationsKey()) }

    override suspend fun editChargerLocation(id: String, data: EditChargerLocationBody): ApiResult<Unit> =
        realChargeAtHomeApi.editChargerLocation(id, data)
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.userLocationsKey()) }

    override suspend fun deleteChargerLocation(id: String): ApiResult<Unit> =
        realChargeAtHomeApi.deleteChargerLocation(id)
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.userLocationsKey()) }

    override suspend fun setPvSurplusMode(
        id: String,
        mode: StationFeatures.PvSurplus.Mode
    ): ApiResult<Unit> =
        realChargeAtHomeApi.setPvSurplusMode(id, mode)
            .also { invalidateAfterWrite(id, CacheKeys.CacheKeyType.INFO) }

    /**
     * Removes the tariff list, not a contract entry, and does so whatever the result.
     */
    override suspend fun deleteEnergyContract(id: String): ApiResult<Unit> =
        realChargeAtHomeApi.deleteEnergyContract(id)
            .also { cache.remove(cacheKeys.tariffsKey()) }

    override suspend fun createPVInstallation(data: PVInstallationCreateBody): ApiResult<PVInstallation> =
        realChargeAtHomeApi.createPVInstallation(data)
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.pvInstallationsKey()) }

    override suspend fun deletePvInstallation(id: String): ApiResult<Unit> =
        realChargeAtHomeApi.deletePvInstallation(id)
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.pvInstallationsKey()) }

    // --- Helper Functions for Caching ---

    private suspend fun <T : Any> getOrFetch(
        key: String,
        ttl: CachePolicy.Expiry,
        fetch: suspend () -> ApiResult<T>
    ): ApiResult<T> {
        // Each key has its own Mutex, created by getOrPut the first time that key is seen in
        // MutexRegistry.mutexes(). Callers with different keys do not wait for each other.
        val mutex = MutexRegistry.mutexes().getOrPut(key) { Mutex() }
        // The key lock is held across check, fetch and put. A second caller for the same key
        // waits, then finds the value the first stored and makes no network call. If the first
        // fetch failed, the second fetches again.
        mutex.withLock {
            // A hit returns from getOrFetch directly, and withLock releases the mutex on that
            // return.
            cache.get<T>(key)?.let { cachedValue ->
                return ApiResult.Success(cachedValue)
            }

            // The generation is taken before the fetch. For example, if it is 3 here and a login
            // change during the fetch moves it to 4 and clears the cache, the result is not
            // stored.
            val generation = sessionGeneration
            val result = fetch()

            // Only Success values are stored; error results are returned but leave the key empty.
            if (result is ApiResult.Success) {
                // The compare and the put run under sessionMutex, so updateLoginState cannot bump
                // and clear between them.
                sessionMutex.withLock { if (generation == sessionGeneration) cache.put(key, result.value, ttl) }
            }

            // The caller gets the fetched result even when a generation change kept it out of the
            // cache.
            return result
        }
    }

    /**
     * Removes only the one entry for this id and key type; entries of other types for the same id
     * stay.
     */
    private fun invalidateAfterWrite(id: String, keyType: CacheKeys.CacheKeyType) {
        cache.remove(cacheKeys.key(id, keyType))
    }

    /**
     * Used by claim and unlink, and only after a Success.
     */
    private fun invalidateHomeStationsCache() {
        cache.remove(cacheKeys.homeStationsKey())
    }
}
