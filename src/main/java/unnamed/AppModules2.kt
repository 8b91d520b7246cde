/*
 * Declares dependency-injection bindings for Koin: `single` entries are built lazily, once per
 * Koin container, on their first `get`, and `viewModel` entries produce a fresh instance for each
 * view-model owner. Every dependency is resolved by type through `get`, so a definition may depend
 * on one declared further down, but each requested type must be bound somewhere in the loaded
 * modules or resolution throws. Several factories hand the object they build to
 * `LogoutListenerRegistry.addListener` before returning it, so registration happens only as a side
 * effect of resolution. A few view models read constructor arguments from caller-supplied
 * parameters. `AppModules2.getModules` is the accessor that exposes this module.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.webkit.CookieManager
import androidx.core.content.ContextCompat
import org.koin.core.qualifier.named
import com.lansanor.android.emsp.account_details.AccountDetailsViewModel
import com.lansanor.android.emsp.account_details.AccountDetailsViewModel2
import com.lansanor.android.emsp.map.NearbyChargingRepository
import com.lansanor.android.emsp.profile.ProfileViewModel
import com.lansanor.android.emsp.remote_charging.RemoteChargeViewModel
import com.lansanor.android.emsp.remote_charging.RemoteChargingViewModel
import com.lansanor.android.emsp.station_details.StationDetailsViewModel
import com.lansanor.android.emsp.station_details.StationDetailsViewModel2
import com.lansanor.android.emsp.stationqrscan.StationQrScanViewModel
import com.lansanor.android.emsp.subscriptions.invoices.DefaultInvoiceDownloadManager
import com.lansanor.android.emsp.subscriptions.invoices.InvoiceDownloadManager
import com.lansanor.android.emsp.subscriptions.invoices.InvoiceListViewModel
import com.lansanor.android.emsp.subscriptions.invoices.InvoicesViewModel
import com.lansanor.android.emsp.subscriptions.tariffs.TariffModelConverter
import com.lansanor.android.emsp.subscriptions.tariffs.TariffModelConverterImpl
import com.lansanor.android.emsp.subscriptions.tariffs.TariffSelectionViewModel
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsRepository
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsViewModel
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.auth.FirebaseAuth
import java.time.Clock
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// Koin module binding the app's services, repositories and view models.
val appModules2: Module = module {
    // Auth is tied to the `FirebaseApp` that `getIamFirebaseApp` returns for the application
    // context, so sign-in state here belongs to that app instance rather than necessarily to the
    // default one.
    single<FirebaseAuth> {
        FirebaseAuth.getInstance(getIamFirebaseApp(androidContext()))
    }
    // `CookieManager.getInstance()` already returns a process-wide object, and this binding only
    // makes it injectable.
    single<CookieManager> {
        CookieManager.getInstance()
    }
    // Comes from the application, not from an activity, so every consumer gets the
    // application-level `Resources`.
    single<Resources> {
        androidApplication().resources
    }
    // `baseElliUrl` is read from `AppConfig` once, when this single is first created, and the
    // provider keeps that value for the container's lifetime.
    single<PubNubProvider> {
        AuthTokenAndUserIdProvider(get<Resources>(), get<ChargingApi>(), get<AccountService>(), get<AppConfig>().baseElliUrl)
    }
    // Shares the single `PubNubProvider` above, so the repository and every view model that
    // injects `PubNubProvider` work with one instance.
    single<RemoteChargingRepository> {
        RemoteChargingRepositoryImpl(get<PubNubProvider>(), get<CoroutineContextHolder>())
    }
    single<SuspendStringSource> {
        UserGreetingProvider(get<Resources>(), get<AuthRepository>())
    }
    single<CreditCardFormatter> {
        PaymentCardFormatter(get<Context>())
    }
    single<CountryNameResolver2> {
        CountryNameProvider()
    }
    // `Clock.systemDefaultZone()` fixes the zone to the default time zone at the moment this
    // single is first resolved, and that clock is then kept for every later use.
    single<ElapsedDurationUtil> {
        val clock = Clock.systemDefaultZone()
        ClockServiceImpl(clock)
    }
    single<PendingActionHolder> {
        PendingActionHolderImpl()
    }
    single<LoginStateListener> {
        // The caching API itself, whose cached subscriber refresh() drops after a save.
        val holder = BillingRepository(get<ChargeAndPayApi>(named<SourceQualifier.Remote>()), get<AccountService>())
        // Registration happens only when something first resolves `LoginStateListener`, and
        // because this is a single that happens once. If nothing ever asks for it, the object is
        // never added to the registry.
        get<LogoutListenerRegistry>().addListener(holder)
        holder
    }
    single<PaymentCardStore> {
        val paymentCards = PaymentCardsViewModel(get<PaymentApi>(), get<AccountService>(), get<BrinoviaInitializer>())
        // The same lazy, one-time registration applies here: the single `PaymentCardStore` joins
        // the logout listeners on its first resolution.
        get<LogoutListenerRegistry>().addListener(paymentCards)
        paymentCards
    }
    single<ChargingSpotMapper> {
        ChargingSpotConverter()
    }
    single<RootDetector> {
        RootChecker()
    }
    single<ValueProvider2> {
        // `getSystemService` may return null, and the non-null cast then throws during resolution,
        // so anything injecting `ValueProvider2` fails in that case rather than receiving a
        // provider without a manager.
        val manager = ContextCompat.getSystemService(androidContext(), ConnectivityManager::class.java) as ConnectivityManager
        ConnectivityValueProvider(manager)
    }
    single<ActivityCallbacks> {
        // The tracker comes from a factory call made once per container, and it is paired with the
        // `FeatureFlags2` instance resolved at the same time.
        val tracker = ActivityTrackerFactory.create(get<Context>())
        val featureFlags = get<FeatureFlags2>()
        ActivityCallbacksImpl(tracker, featureFlags)
    }
    single<SearchAutomation> {
        // Bound under the `SearchAutomation` type, so injection sites ask for `SearchAutomation`
        // and not for `NearbyChargingRepository`. It combines the station API with all of the
        // filter preference stores that `FilterCountViewModel` and `FilterViewModel2` also read.
        NearbyChargingRepository(
            get<ChargingStationApi>(),
            get<PvSettingsStore>(),
            get<FavoritePreferences>(),
            get<ValueRangeController>(),
            get<OperatorsFilterPreferences>(),
            get<OutletFilterPreferences>(),
            get<AccessModePreferences>(),
            get<Resources>(),
            get<FeatureFlags2>()
        )
    }
    single<DistanceUnitsSource> {
        // `getTextFlow()` is called only once, when the single is built, so the units source holds
        // the flow that existed at that moment.
        DefaultDistanceUnitsSource(get<LocaleProvider>(), get<TextFlowProvider>().getTextFlow())
    }
    single<CountrySelectionDelegate> {
        val countryCodeStore = CountryCodeStore()
        // The store is created and registered in one step, so the instance the registry notifies
        // on logout is the same one that every country screen injecting `CountrySelectionDelegate`
        // receives.
        get<LogoutListenerRegistry>().addListener(countryCodeStore)
        countryCodeStore
    }
    single<StateSourceProvider> {
        StateHolder4()
    }
    single<DrawableProvider2> {
        DrawableProviderImpl(get<Context>())
    }
    single<CodeValidator> {
        PrintableCodeValidator()
    }
    single<VoucherMapper> {
        VoucherFormatter(get<Resources>(), get<CurrencyFormatter>(), get<DateFormatter>())
    }
    single<ExpiryCheck> {
        ExpiryCheckImpl()
    }
    single<ChargeInfoProvider> {
        ChargeInfoProviderImpl(get<UserPreferences>())
    }
    single<SignUpNativeUseCase> {
        SignUpNativeUseCaseImpl(get<AuthRepository>(), get<Navigator>())
    }
    single<ChargingPeriodSplitter> {
        // Depends on `ChargeStatisticsFormatter`, which is declared just below. This works because
        // Koin resolves definitions lazily and by type, not in declaration order.
        SessionItemsProvider(get<Context>(), get<ExpiryCheck>(), get<ChargeStatisticsFormatter>())
    }
    single<ChargeStatisticsFormatter> {
        ChargeStatisticsFormatterImpl(get<Resources>(), get<LocaleProvider>())
    }
    single<MapTypeController> {
        MapTypeControllerImpl(get<MapTypeStore>())
    }
    single<PaymentValidityStatusUseCase> {
        // `PaymentDetailsUseCase` is defined on the next entry and wraps the single
        // `PaymentCardStore`, so validity checks read from the same card store that the payment
        // screens use.
        PaymentOptionsProvider(get<PaymentDetailsUseCase>(), get<PaymentOptionValidator>())
    }
    single<PaymentDetailsUseCase> {
        PaymentCardDetailsUseCase(get<PaymentCardStore>())
    }
    single<ToggleState> {
        // Combines the persisted banner preferences with the payment validity result, while
        // `BannerPreferencesImpl` below writes through the same `ElliBannerPreferences`.
        ElliBannerStateRepository(get<ElliBannerPreferences>(), get<PaymentValidityStatusUseCase>())
    }
    single<PaymentWarningBannerUpdater> {
        BannerPreferencesImpl(get<ElliBannerPreferences>())
    }
    viewModel<BaseRouteState> {
        // The definition returns the existing `BaseRouteStateImpl` value instead of constructing
        // one, so every owner that asks gets that same instance rather than a fresh view model.
        BaseRouteStateImpl
    }
    viewModel<SubscriptionViewModel> {
        // Resolves `ChargeAndPayApi` without a qualifier, unlike `BillingRepository`, which asks
        // for the `SourceQualifier.Remote` binding.
        SubscriptionStatusViewModel(get<UserPreferences>(), get<ChargeAndPayApi>())
    }
    viewModel<MapFilterViewModel> {
        // enabledState() is called again for each new MapSearchViewModel, not cached by this
        // module.
        val enabled = get<SettingsProvider>().enabledState()
        val searchedLocationRepository = get<SearchedLocationRepository>()
        val searchAutomation = get<SearchAutomation>()
        val logoutListenerRegistry = get<LogoutListenerRegistry>()
        val distanceUnitsSource = get<DistanceUnitsSource>()
        val screenStateSource = get<ScreenStateSource>()
        val locationDefaults = get<LocationDefaults>()
        val placesClient = get<PlacesClient>()
        val mapTypeController = get<MapTypeController>()
        val consentState = get<ConsentState2>()
        // The locals are passed positionally in the constructor's order, for example `enabled`
        // comes before `searchAutomation`. A reordering here compiles whenever the swapped types
        // are compatible, so it must be checked against the constructor.
        val mapSearchViewModel = MapSearchViewModel(
            searchedLocationRepository,
            logoutListenerRegistry,
            distanceUnitsSource,
            screenStateSource,
            enabled,
            searchAutomation,
            locationDefaults,
            placesClient,
            mapTypeController,
            consentState
        )
        // Every `MapSearchViewModel` that Koin creates for an owner is added to the registry, in
        // addition to the same registry being passed in as a constructor argument.
        get<LogoutListenerRegistry>().addListener(mapSearchViewModel)
        mapSearchViewModel
    }
    viewModel<RemoteChargeViewModel> {
        val evseSelectorFactory = get<EvseSelector.Factory>()
        val remoteChargingRepository = get<RemoteChargingRepository>()
        val chargingApi = get<ChargingApi>()
        val featureFlags = get<FeatureFlags2>()
        val settingsProvider = get<SettingsProvider>()
        val chargeAndPayApi = get<ChargeAndPayApi>()
        val pubNubManager = get<PubNubProvider>()
        val chargeInfoProvider = get<ChargeInfoProvider>()
        val chargingPeriodSplitter = get<ChargingPeriodSplitter>()
        val expiryCheck = get<ExpiryCheck>()
        val clock = get<Clock4>()
        // The argument order differs from the order the locals are declared in: `settingsProvider`
        // goes before `chargingApi`, and `expiryCheck` goes before `chargingPeriodSplitter`, to
        // match the constructor.
        val remoteChargeViewModel = RemoteChargeViewModel(
            evseSelectorFactory,
            remoteChargingRepository,
            settingsProvider,
            chargingApi,
            chargeAndPayApi,
            featureFlags,
            pubNubManager,
            chargeInfoProvider,
            expiryCheck,
            chargingPeriodSplitter,
            clock
        )
        // As with the map view model, each newly created instance is registered once, right after
        // construction.
        get<LogoutListenerRegistry>().addListener(remoteChargeViewModel)
        remoteChargeViewModel
    }
    viewModel<ProfileViewModel> {
        val cardRepository = get<CardRepository>()
        val userPreferences = get<UserPreferences>()
        val authRepository = get<AuthRepository>()
        val logoutListenerRegistry = get<LogoutListenerRegistry>()
        val enabled = get<SettingsProvider>().enabledState()
        val featureFlags = get<FeatureFlags2>()
        val chargeAndPayApi = get<ChargeAndPayApi>()
        val screenStateSource = get<ScreenStateSource>()
        val toggleState = get<ToggleState>()
        val clock = get<Clock4>()
        val appConfig = get<AppConfig>()
        val consentState = get<ConsentState2>()
        // The positional order again follows the constructor and not the locals, for example
        // `chargeAndPayApi` comes before `authRepository` and `clock` before `screenStateSource`.
        val profileViewModel = ProfileViewModel(
            cardRepository,
            userPreferences,
            chargeAndPayApi,
            authRepository,
            enabled,
            logoutListenerRegistry,
            clock,
            screenStateSource,
            toggleState,
            featureFlags,
            appConfig,
            consentState
        )
        // Registered right after construction, so this owner's instance receives logout callbacks.
        get<LogoutListenerRegistry>().addListener(profileViewModel)
        profileViewModel
    }
    // The car plug and charge works with; PlugAndChargeViewModel loads it again on refresh.
    single<SuspendSource> {
        // Being a single, one `SelectedCarSource` instance is shared by every
        // `PlugAndChargeViewModel` this module creates.
        SelectedCarSource(get<ChargeAndPayApi>())
    }
    single<SuspendStringProvider> {
        SuspendStringProviderImpl(get<LocaleProvider>(), get<ChargeAndPayApi>(), get<AuthRepository>(), get<CardRepository>())
    }
    single<ChargingHistoryMapper> {
        HistoryRecordMapper(get<Context>(), get<CurrencyFormatter>(), get<DateFormatter>())
    }
    single<Config> {
        // `Config` draws on both the consent API and the feature flags, and the single `Clock4`
        // below is built from it, so every clock consumer sees the same configuration.
        ConfigImpl(get<ConsentApi>(), get<FeatureFlags2>())
    }
    single<Clock4> {
        Clock4Impl(get<Config>())
    }
    viewModel<HistoryViewModel> {
        ChargingHistoryViewModel(get<ChargeAndPayApi>(), get<ChargingHistoryMapper>())
    }
    // The `id` is destructured from the parameters the caller supplies, for example
    // `parametersOf("42")` builds a view model for record "42". Resolving this without a parameter
    // fails.
    viewModel<BaseHistoryRecordViewModel> { (id: String) ->
        HistoryRecordViewModel(id, get<ChargeAndPayApi>(), get<ChargingHistoryMapper>())
    }
    // Needs a caller-supplied `String` id in the same way, and it is bound under the
    // `PrefsDataSource` type even though it builds `CancelSubscriptionViewModel`.
    viewModel<PrefsDataSource> { (id: String) ->
        CancelSubscriptionViewModel(id, get<ChargeAndPayApi>())
    }
    viewModel<AccountDetailsViewModel> {
        // `accountStore` is passed by name after nine positional arguments, so only the positional
        // ones depend on the constructor's order.
        AccountDetailsViewModel2(
            get<Resources>(),
            get<DrawableProvider2>(),
            get<AppConfig>(),
            get<LoginStateListener>(),
            get<PaymentCardStore>(),
            get<CreditCardFormatter>(),
            get<PaymentOptionValidator>(),
            get<CountryNameResolver2>(),
            get<FeatureFlags2>(),
            accountStore = get<AccountStore>()
        )
    }
    viewModel<PaymentOptionsViewModelBase> {
        // Shares the single `PaymentCardStore`, `ToggleState` and banner updater with the account
        // and banner code, so changes made through this view model are visible to those singles.
        PaymentOptionsViewModel2(
            get<Resources>(),
            get<DrawableProvider2>(),
            get<PaymentCardStore>(),
            get<ChargeAndPayApi>(),
            get<PaymentOptionValidator>(),
            get<ToggleState>(),
            get<PaymentWarningBannerUpdater>()
        )
    }
    viewModel<ChangePasswordSource> {
        ChangePasswordViewModel(get<AuthRepository>())
    }
    viewModel<EmailEntryViewModel> {
        ForgotPasswordViewModel(get<AuthRepository>())
    }
    viewModel<CountrySelectionViewModel> {
        CountrySelectionViewModel(get<Resources>(), get<CountryNameResolver2>(), get<CountrySelectionDelegate>())
    }
    viewModel<ProfileFormViewModel> {
        ProfileConsentViewModel(get<CountryNameResolver2>(), get<AccountService>(), get<ConsentApi>(), get<CountrySelectionDelegate>())
    }
    viewModel<RegistrationViewModel> {
        SignUpViewModel(get<CountryNameResolver2>(), get<ConsentApi>(), get<SignUpNativeUseCase>(), get<CountrySelectionDelegate>())
    }
    viewModel<AuthModeViewModel> {
        EmailLoginViewModel(get<AuthRepository>(), get<Navigator>())
    }
    viewModel<OnboardingViewModel2> {
        // enabledFlow is read each time a new view model is created.
        OnboardingProgressViewModel(get<EnabledFlowProvider>().enabledFlow)
    }
    viewModel<BaseChargingViewModel> {
        val appConfig = get<AppConfig>()
        val resources = get<Resources>()
        val cardRepository = get<CardRepository>()
        val chargeAndPayApi = get<ChargeAndPayApi>()
        val currencyFormatter = get<CurrencyFormatter>()
        val suspendSource = get<SuspendSource>()
        val vinProvider = get<VinProvider>()
        val clock = get<Clock4>()
        val vinEligibilityUseCase = get<PlugAndChargeVinEligibilityUseCase>()
        val followupSubscriptionResolver = get<FollowupSubscriptionResolver>()
        val subscriptionItemMapper = get<SubscriptionItemMapper>()
        // `followupSubscriptionResolver` is passed before `vinEligibilityUseCase`, the reverse of
        // the order the locals are declared in, to match the constructor.
        PlugAndChargeViewModel(
            appConfig,
            resources,
            cardRepository,
            chargeAndPayApi,
            currencyFormatter,
            suspendSource,
            vinProvider,
            clock,
            followupSubscriptionResolver,
            vinEligibilityUseCase,
            subscriptionItemMapper
        )
    }
    // Takes two caller-supplied parameters in the order id, then strategy, for example
    // `parametersOf(id, strategy)`. The strategy is not resolved from the container.
    viewModel<TariffsViewModel> { (id: String, strategy: TariffsDownloadStrategy) ->
        TariffSelectionViewModel(id, get<ChargeAndPayApi>(), strategy, get<TariffsRepository>(), get<TariffSelectionHandler>())
    }
    single<TariffModelConverter> {
        TariffModelConverterImpl(get<CurrencyFormatter>(), get<Context>())
    }
    viewModel<ChargingViewModel> {
        CardPairingViewModel(get<CardRepository>())
    }
    viewModel<InvoicesViewModel> {
        // `InvoiceDownloadManager` is declared on the next entry, and lazy resolution makes that
        // order work.
        InvoiceListViewModel(get<ChargeAndPayApi>(), get<InvoiceDownloadManager>(), get<DateFormatter>())
    }
    single<InvoiceDownloadManager> {
        val downloadManagerRepository = get<DownloadManagerRepository>()
        val appConfig = get<AppConfig>()
        // Reads the application's `Resources` directly instead of calling `get<Resources>()`,
        // which comes from the same application object.
        val resources = androidApplication().resources
        DefaultInvoiceDownloadManager(downloadManagerRepository, appConfig, resources)
    }
    viewModel<StringViewModel> {
        StringViewModelImpl(get<SuspendStringSource>())
    }
    viewModel<RouteViewModel> {
        val pvSettingsStore = get<PvSettingsStore>()
        val favoritePreferences = get<FavoritePreferences>()
        val valueRangeController = get<ValueRangeController>()
        val operatorsFilterPreferences = get<OperatorsFilterPreferences>()
        val outletFilterPreferences = get<OutletFilterPreferences>()
        val accessModePreferences = get<AccessModePreferences>()
        val mapTypeController = get<MapTypeController>()
        // `accessModePreferences` is passed before `outletFilterPreferences`, the reverse of the
        // order the locals are declared in.
        FilterCountViewModel(
            pvSettingsStore,
            favoritePreferences,
            valueRangeController,
            operatorsFilterPreferences,
            accessModePreferences,
            outletFilterPreferences,
            mapTypeController
        )
    }
    single<StorageService> {
        // Bound to its own concrete type, so consumers inject `StorageService` itself and
        // `StationDetailsViewModel2` gets it from this single.
        StorageService(androidContext())
    }
    viewModel<StationDetailsViewModel2> {
        val zonedClock = get<ZonedClock>()
        val chargingLocationInfoFactory = get<ChargingLocationInfoProvider.Factory>()
        val storageService = get<StorageService>()
        val pendingActionHolder = get<PendingActionHolder>()
        val clockService = get<ElapsedDurationUtil>()
        val durationFormatter = get<DurationFormatter2>()
        val chargingSpotMapper = get<ChargingSpotMapper>()
        val featureFlags = get<FeatureFlags2>()
        val stringFlowProvider = get<StringFlowProvider>()
        val favoriteStationFactory = get<FavoriteStationFactory.Factory>()
        // Registered under the key `StationDetailsViewModel2`, while the object it builds is a
        // `StationDetailsViewModel`, and the arguments follow that constructor's order rather than
        // the order of the locals.
        StationDetailsViewModel(
            zonedClock,
            pendingActionHolder,
            clockService,
            chargingSpotMapper,
            durationFormatter,
            storageService,
            featureFlags,
            stringFlowProvider,
            chargingLocationInfoFactory,
            favoriteStationFactory
        )
    }
    // Needs a caller-supplied subscription id, and all of its other dependencies are resolved from
    // the container.
    viewModel<SubscriptionViewModelBase> { (id: String) ->
        SubscriptionViewModel2(
            id,
            get<ChargeAndPayApi>(),
            get<SubscriptionItemFactory>(),
            get<TariffSelectionHandler>(),
            get<SuspendStringProvider>(),
            get<FeatureFlags2>(),
            get<DisclaimerResolver>()
        )
    }
    single<AppStateHolder> {
        AppStateHolderImpl()
    }
    viewModel<BooleanStateViewModel> {
        // This entry and the five after it each wrap a single preference store, the same stores
        // that `FilterViewModel2` below and `NearbyChargingRepository` read.
        PreferenceFlowViewModel(get<PvSettingsStore>())
    }
    viewModel<BooleanToggleViewModel> {
        PreferencesViewModel2(get<FavoritePreferences>())
    }
    viewModel<ViewModel2> {
        PreferencesViewModel(get<ValueRangeController>())
    }
    viewModel<FilterCountSource> {
        FilterCountSourceImpl(get<OperatorsFilterPreferences>())
    }
    viewModel<OutletFilterSource> {
        OutletFilterSourceImpl(get<OutletFilterPreferences>())
    }
    viewModel<SettingsViewModel> {
        SettingsRepository(get<AccessModePreferences>(), get<FeatureFlags2>())
    }
    viewModel<FilterViewModel> {
        // Has no dependencies, so each owner gets an independent `FilterViewModelImpl`.
        FilterViewModelImpl()
    }
    viewModel<BaseViewModel2> {
        // Reads connectivity through the single `ValueProvider2`, so every owner of this view
        // model shares one `ConnectivityManager` wrapper.
        ConnectivityStatusFlow(get<ValueProvider2>())
    }
    viewModel<BooleanPrefsSource> {
        val enabled = get<SettingsProvider>().enabledState()
        val pvSettingsStore = get<PvSettingsStore>()
        val favoritePreferences = get<FavoritePreferences>()
        val valueRangeController = get<ValueRangeController>()
        val operatorsFilterPreferences = get<OperatorsFilterPreferences>()
        val outletFilterPreferences = get<OutletFilterPreferences>()
        val logoutListenerRegistry = get<LogoutListenerRegistry>()
        val accessModePreferences = get<AccessModePreferences>()
        // The registry is passed in, and the view model is also registered on the next step, so
        // each instance is both given the registry and added to it.
        val filterViewModel = FilterViewModel2(
            logoutListenerRegistry,
            enabled,
            pvSettingsStore,
            favoritePreferences,
            valueRangeController,
            operatorsFilterPreferences,
            accessModePreferences,
            outletFilterPreferences
        )
        // The instance is registered once per creation, like the map, profile and remote-charge
        // view models.
        get<LogoutListenerRegistry>().addListener(filterViewModel)
        filterViewModel
    }
    viewModel<TermsViewModel> {
        TermsViewModelImpl(get<ConsentApi>(), get<Config>(), get<AuthRepository>())
    }
    viewModel<OtpViewModel> {
        OtpViewModelImpl(get<CodeValidator>(), get<ChargeAndPayApi>())
    }
    viewModel<ChargingCreditViewModel> {
        val chargeAndPayApi = get<ChargeAndPayApi>()
        val screenStateSource = get<ScreenStateSource>()
        val voucherMapper = get<VoucherMapper>()
        // The mapper is passed first here, although its local is resolved last.
        VoucherListViewModel(voucherMapper, chargeAndPayApi, screenStateSource)
    }
    viewModel<PrivacyConsentViewModelBase> {
        // Built from the privacy and data-deletion use cases together with `ZonedClock` and
        // `AuthRepository`, all resolved by type from the container.
        PrivacyConsentViewModel(
            get<PrivacyUseCase>(),
            get<DataDeletionUseCase>(),
            get<CardRepository>(),
            get<ZonedClock>(),
            get<AuthRepository>()
        )
    }
    viewModel<SearchResultsSource> {
        // Both this entry and the QR-scan view model below take only `ChargingStationApi`, so each
        // owner gets its own view model over that API.
        SearchResultsViewModel(get<ChargingStationApi>())
    }
    viewModel<StationQrScanViewModel> {
        StationQrScanViewModel(get<ChargingStationApi>())
    }
}

/**
 * The app's screen-level definitions, as ElliApplication loads them.
 */
object AppModules2 {
    /**
     * Returns the same `appModules2` value on every call, so loading it twice hands Koin one and
     * the same module object.
     */
    fun getModules(): Module = appModules2
}
