/*
 * Declares one preferences DataStore per settings area as Context extension properties, then binds
 * each in a Koin module under a string qualifier and builds repository implementations on top of
 * them. Each repository finds its store through the same qualifier string, so the name in
 * single(named(...)) and in get(named(...)) must match exactly. Both the legacy SharedPreferences
 * binding and the migrations of the chargeAtAnyWhere store read from getLegacySharedPreferences.
 * Three of the implementations register themselves with LogoutListenerRegistry when they are first
 * created.
 */
@file:JvmName("FilterPreferencesModule")

package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The name given to preferencesDataStore is the file on disk. Changing it opens a new, empty file
 * and leaves the values already stored behind.
 */
private val Context.availableNowFilterDataStore by preferencesDataStore(name = "AVAILABLE_NOW_FILTER_PREFERENCES")

private val Context.favoriteFilterDataStore by preferencesDataStore(name = "FAVORITE_FILTER_PREFERENCES")

private val Context.speedFilterDataStore by preferencesDataStore(name = "CHARGING_SPEED_FILTER_PREFERENCES")

private val Context.operatorsDataStore by preferencesDataStore(name = "OPERATORS_FILTER_PREFERENCES")

private val Context.outletFilterDataStore by preferencesDataStore(name = "OUTLET_FILTER_PREFERENCES")

/**
 * This store is kept apart from the outlet filter store. OutletTypePreferences receives both
 * stores together.
 */
private val Context.defaultOutletFilterDataStore by preferencesDataStore(name = "DEFAULT_OUTLET_FILTER_PREFERENCES")

private val Context.accessModesFilterDataStore by preferencesDataStore(name = "ACCESS_MODES_FILTER_PREFERENCES")

private val Context.locationDataStore by preferencesDataStore(name = "LOCATION_PREFERENCES")

private val Context.firmwareUpdateDataStore by preferencesDataStore(name = "FIRMWARE_UPDATE_PREFERENCES")

private val Context.mapDataStore by preferencesDataStore(name = "MAP_PREFERENCES")

private val Context.autoDataStore by preferencesDataStore(name = "AUTO_PREFERENCES")

private val Context.elliBannerDataStore by preferencesDataStore(name = "ELLI_BANNER_PREFERENCES")

/**
 * This store is bound below only as a raw DataStore under "brandMigrationPrefs". No implementation
 * in this module wraps it.
 */
private val Context.brandMigrationPreferences by preferencesDataStore(
    name = "BRAND_MIGRATION_PREFERENCES"
)

// Carries the listed values over from the legacy SharedPreferences.
private val Context.chargeAtAnywherePreferences by preferencesDataStore(
    name = "chargeAtAnyWhere",
    produceMigrations = { context ->
        listOf(
            context.getLegacySharedPreferences().stringPreferenceDefault("search_cache"),
            context.getLegacySharedPreferences().booleanPreferenceDefault("ux_survey_dismissed"),
            context.getLegacySharedPreferences().stringPreferenceDefault("subscription_form_state"),
            context.getLegacySharedPreferences().booleanPreferenceDefault("pref_is_expire_subscription_dialog_show_state")
        )
    }
)

/**
 * Koin creates single definitions lazily. Each store and each implementation is built on its first
 * resolution and then shared for the rest of the Koin context.
 */
val filterPreferencesModule = module {
    // The qualifier here comes from the LegacyPreferences type rather than a string. Consumers
    // must ask for named<LegacyPreferences>() to receive this instance.
    single<SharedPreferences>(named<LegacyPreferences>()) {
        androidContext().getLegacySharedPreferences()
    }
    single<DataStore<Preferences>>(named("availableNowFilterPrefs")) {
        androidContext().availableNowFilterDataStore
    }
    single<DataStore<Preferences>>(named("favoritesFilterPrefs")) {
        androidContext().favoriteFilterDataStore
    }
    single<DataStore<Preferences>>(named("chargingSpeedFilterPrefs")) {
        androidContext().speedFilterDataStore
    }
    single<DataStore<Preferences>>(named("operatorsFilterPrefs")) {
        androidContext().operatorsDataStore
    }
    single<DataStore<Preferences>>(named("outletFilterPrefs")) {
        androidContext().outletFilterDataStore
    }
    single<DataStore<Preferences>>(named("defaultOutletFilterPrefs")) {
        androidContext().defaultOutletFilterDataStore
    }
    single<DataStore<Preferences>>(named("accessModesFilterPrefs")) {
        androidContext().accessModesFilterDataStore
    }
    single<DataStore<Preferences>>(named("locationPrefs")) {
        androidContext().locationDataStore
    }
    single<DataStore<Preferences>>(named("firmwareUpdatePrefs")) {
        androidContext().firmwareUpdateDataStore
    }
    single<DataStore<Preferences>>(named("mapPrefs")) {
        androidContext().mapDataStore
    }
    single<DataStore<Preferences>>(named("autoPrefs")) {
        androidContext().autoDataStore
    }
    single<DataStore<Preferences>>(named("elliBannerPrefs")) {
        androidContext().elliBannerDataStore
    }
    single<DataStore<Preferences>>(named("brandMigrationPrefs")) {
        androidContext().brandMigrationPreferences
    }
    // The store is passed straight from the Context extension and is not looked up by qualifier,
    // so chargeAtAnyWhere cannot be injected on its own. Building this instance also resolves
    // LogoutListenerRegistry, and the instance is added to it as a listener.
    single<UserPreferences> {
        UserPreferencesImpl(
            androidContext().chargeAtAnywherePreferences,
        ).also { get<LogoutListenerRegistry>().addListener(it) }
    }
    // The store resolved under "availableNowFilterPrefs" is the one declared as
    // availableNowFilterDataStore.
    single<PvSettingsStore> {
        DataStoreAvailability(
            dataStore = get(named("availableNowFilterPrefs"))
        )
    }
    single<FavoritePreferences> {
        FavoritePreferencesImpl(
            dataStore = get(named("favoritesFilterPrefs"))
        )
    }
    single<ValueRangeController> {
        ChargingSpeedPreferences(
            preferences = get(named("chargingSpeedFilterPrefs"))
        )
    }
    single<OperatorsFilterPreferences> {
        NetworkFilterStore(
            prefs = get(named("operatorsFilterPrefs"))
        )
    }
    single<AccessModePreferences> {
        FeatureSettingsStore(prefs = get(named("accessModesFilterPrefs")))
    }
    // Two stores are resolved by qualifier, while chargeAndPayApi is resolved by type alone. The
    // result is then registered for logout.
    single<OutletFilterPreferences> {
        OutletTypePreferences(
            prefs = get(named("outletFilterPrefs")),
            defaultPrefs = get(named("defaultOutletFilterPrefs")),
            chargeAndPayApi = get()
        ).also { get<LogoutListenerRegistry>().addListener(it) }
    }
    single<LocationProvider> {
        LocationRepository(store = get(named("locationPrefs")))
    }
    single<MapTypeStore> {
        MapTypeStoreImpl(dataStore = get(named("mapPrefs")))
    }
    // The store under "autoPrefs" belongs only to ShownControllerImpl.
    single<ShownController> {
        ShownControllerImpl(dataStore = get(named("autoPrefs")))
    }
    // Like UserPreferences and OutletTypePreferences, this instance is registered with
    // LogoutListenerRegistry as soon as it is built.
    single<ElliBannerPreferences> {
        ElliBannerPreferencesImpl(
            dataStore = get(named("elliBannerPrefs"))
        ).also { get<LogoutListenerRegistry>().addListener(it) }
    }
}

/**
 * getAppModule gives access to the same filterPreferencesModule value on every call, so loading it
 * more than once loads one module object.
 */
object FilterPreferencesKt {
    fun getAppModule() = filterPreferencesModule
}
