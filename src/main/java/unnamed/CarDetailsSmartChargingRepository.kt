/*
 * Wraps a remote car-details API in a read-through cache while exposing the same interface, so it
 * can stand in for the remote client. Each getter locks a per-key mutex and returns the cached
 * value as a success when one is present. Otherwise it calls the remote API and stores only
 * successful results, using the long max-age policy. Each mutating call forwards to the remote API
 * and, on success, removes the cache entry for the data it changed, so the next read refetches. A
 * login state change bumps a session generation and clears the cache. Getters record the
 * generation before fetching and skip the store if it has changed in the meantime.
 */
package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.CarDto
import com.lansanor.android.emsp.network.api.carDetails.models.ConsentResponseDto
import com.lansanor.android.emsp.network.api.carDetails.models.CreateUserDto
import com.lansanor.android.emsp.network.api.carDetails.models.GetProfilesResponseDto
import com.lansanor.android.emsp.network.api.carDetails.models.GetUserDto
import com.lansanor.android.emsp.network.api.carDetails.models.ProfileDto
import com.lansanor.android.emsp.network.api.carDetails.models.RequiredActionsDto
import java.time.Duration
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CarDetailsSmartChargingRepository(
    private val remoteApi: CarDetailsApi2,
    private val cache: CacheStore,
    private val cacheKeys: CarDetailsCacheKeys,
    pollingConfig: PollingConfig,
) : CarDetailsApi2, LoginStateHandler {

    private val primaryPolling = CachePolicy.Expiry.MaxAge(Duration.ofMillis(pollingConfig.shortPollMs))
    /**
     * Every store in this class uses this policy; for example, a longPollMs of 60000 gives each
     * cached entry a one-minute max age.
     */
    private val secondaryPolling = CachePolicy.Expiry.MaxAge(Duration.ofMillis(pollingConfig.longPollMs))

    /** The mutexes of the cache keys, shared with the other caching APIs. */
    private val cacheMutexes = MutexRegistry.mutexes()

    /** Guards the session counter together with the stores made for that session. */
    private val sessionMutex = Mutex()

    /**
     * Volatile so getters can read the generation without taking sessionMutex; it is only
     * incremented while sessionMutex is held.
     */
    @Volatile
    private var sessionGeneration = 0

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        // Incrementing and clearing under one lock means a getter waiting to store sees the new
        // generation and drops its result, so data fetched for the old session never lands in the
        // cleared cache.
        sessionMutex.withLock {
            // Example: a getter captured 3 and is mid-fetch; this makes it 4, so that getter's
            // later check 3 == 4 fails and nothing is stored.
            sessionGeneration++
            cache.clear()
        }
    }

    override suspend fun getCars(): ApiResult<List<CarDto>> {
        val key = cacheKeys.carsKey()
        // One mutex per cache key, so concurrent callers share a single remote fetch.
        return cacheMutexes.getOrPut(key) { Mutex() }.withLock {
            // Read after the key mutex is held and before the lookup, so a login change at any
            // point during the remote call is caught.
            val generation = sessionGeneration
            (cache.get(key) as List<CarDto>?)?.let { ApiResult.Success(it) }
                ?: remoteApi.getCars().also {
                    if (it is ApiResult.Success) {
                        // The generation check and the put share sessionMutex with
                        // updateLoginState, so no increment and clear can slip between them.
                        sessionMutex.withLock { if (generation == sessionGeneration) cache.put(key, it.value, secondaryPolling) }
                    }
                }
        }
    }

    /**
     * Same read-through steps as getCars, for the selected car entry.
     */
    override suspend fun getSelectedCar(): ApiResult<CarDto> {
        val key = cacheKeys.carKey()
        return cacheMutexes.getOrPut(key) { Mutex() }.withLock {
            val generation = sessionGeneration
            (cache.get(key) as CarDto?)?.let { ApiResult.Success(it) }
                ?: remoteApi.getSelectedCar().also {
                    if (it is ApiResult.Success) {
                        sessionMutex.withLock { if (generation == sessionGeneration) cache.put(key, it.value, secondaryPolling) }
                    }
                }
        }
    }

    override suspend fun setSelectedCar(vin: String?): ApiResult<Unit> {
        // Only a successful change drops the selected car entry; on failure the cached car stays
        // in place.
        return remoteApi.setSelectedCar(vin = vin)
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.carKey()) }
    }

    override suspend fun createUser(data: CreateUserDto?): ApiResult<Unit> {
        // Drops the user entry on success, so the next getUser refetches.
        return remoteApi.createUser(data = data)
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.userKey()) }
    }

    /**
     * Same steps as getCars, for the active profile entry.
     */
    override suspend fun getActiveProfile(): ApiResult<ProfileDto> {
        val key = cacheKeys.profileKey()
        return cacheMutexes.getOrPut(key) { Mutex() }.withLock {
            val generation = sessionGeneration
            (cache.get(key) as ProfileDto?)?.let { ApiResult.Success(it) }
                ?: remoteApi.getActiveProfile().also {
                    if (it is ApiResult.Success) {
                        sessionMutex.withLock { if (generation == sessionGeneration) cache.put(key, it.value, secondaryPolling) }
                    }
                }
        }
    }

    override suspend fun deleteUser(): ApiResult<Unit> {
        return remoteApi.deleteUser()
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.userKey()) }
    }

    /**
     * Same steps, for required actions; deleteConfigurationById clears this entry.
     */
    override suspend fun getRequiredActions(): ApiResult<RequiredActionsDto> {
        val key = cacheKeys.requiredActionsKey()
        return cacheMutexes.getOrPut(key) { Mutex() }.withLock {
            val generation = sessionGeneration
            (cache.get(key) as RequiredActionsDto?)?.let { ApiResult.Success(it) }
                ?: remoteApi.getRequiredActions().also {
                    if (it is ApiResult.Success) {
                        sessionMutex.withLock { if (generation == sessionGeneration) cache.put(key, it.value, secondaryPolling) }
                    }
                }
        }
    }

    /**
     * Same steps, for the consent document, which setConsent clears on success.
     */
    override suspend fun getConsentDocument(): ApiResult<ConsentResponseDto> {
        val key = cacheKeys.consentKey()
        return cacheMutexes.getOrPut(key) { Mutex() }.withLock {
            val generation = sessionGeneration
            (cache.get(key) as ConsentResponseDto?)?.let { ApiResult.Success(it) }
                ?: remoteApi.getConsentDocument().also {
                    if (it is ApiResult.Success) {
                        sessionMutex.withLock { if (generation == sessionGeneration) cache.put(key, it.value, secondaryPolling) }
                    }
                }
        }
    }

    override suspend fun setConsent(versionId: String): ApiResult<Unit> {
        return remoteApi.setConsent(versionId = versionId)
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.consentKey()) }
    }

    override suspend fun setActiveProfile(data: ProfileDto?): ApiResult<Unit> {
        // Success drops the active profile entry read by getActiveProfile.
        return remoteApi.setActiveProfile(data = data)
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.profileKey()) }
    }

    /**
     * Same steps, for the charging profiles list.
     */
    override suspend fun getChargingProfiles(): ApiResult<GetProfilesResponseDto> {
        val key = cacheKeys.profilesKey()
        return cacheMutexes.getOrPut(key) { Mutex() }.withLock {
            val generation = sessionGeneration
            (cache.get(key) as GetProfilesResponseDto?)?.let { ApiResult.Success(it) }
                ?: remoteApi.getChargingProfiles().also {
                    if (it is ApiResult.Success) {
                        sessionMutex.withLock { if (generation == sessionGeneration) cache.put(key, it.value, secondaryPolling) }
                    }
                }
        }
    }

    /**
     * Same steps, for the user entry cleared by createUser and deleteUser.
     */
    override suspend fun getUser(): ApiResult<GetUserDto> {
        val key = cacheKeys.userKey()
        return cacheMutexes.getOrPut(key) { Mutex() }.withLock {
            val generation = sessionGeneration
            (cache.get(key) as GetUserDto?)?.let { ApiResult.Success(it) }
                ?: remoteApi.getUser().also {
                    if (it is ApiResult.Success) {
                        sessionMutex.withLock { if (generation == sessionGeneration) cache.put(key, it.value, secondaryPolling) }
                    }
                }
        }
    }

    override suspend fun deleteConfigurationById(): ApiResult<Unit> {
        // Success drops the required actions entry, so getRequiredActions refetches on its next
        // call.
        return remoteApi.deleteConfigurationById()
            .also { if (it is ApiResult.Success) cache.remove(cacheKeys.requiredActionsKey()) }
    }
}
