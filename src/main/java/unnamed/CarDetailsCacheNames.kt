package unnamed

/**
 * The names the cache modules (AppModules.kt) bind the cache layer by. Unqualified lookups of
 * each API get the Cached binding, which wraps the Remote one.
 */

/** The car-details cache keys, which [CacheKeys] holds beside the Charge@Home keys. */
typealias CarDetailsCacheKeys = CacheKeys

/**
 * The keys [CarDetailsSmartChargingRepository] stores its responses under: a type of its own, so
 * its binding is not overridden by the [CacheKeys] one of the account's cars.
 */
interface PreferencesStorage : CacheKeys

/** The keys [ChargeAtHomeCachingApi] stores its responses under. */
typealias CacheKeySource = CacheKeys

/** The smart-charging API of the car-details backend, as the cache modules bind it. */
typealias BaseScreenDataProvider = CarDetailsApi2

/**
 * The ChargeAndPay API as the car-details cache module binds it: its cached form,
 * [CachingCarRepository], also answers the car details calls.
 */
typealias CarDetailsService = ChargeAndPayApi
