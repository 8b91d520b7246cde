/*
 * Registers the tariff subscription dependencies with Koin. Singletons cover tariff lookup, VIN
 * handling, form storage, payment requests and the form section view models. Factories build the
 * screen view models that take runtime parameters. Koin builds each single lazily on first lookup
 * and reuses it, so declaration order here does not matter, while each viewModel entry builds a
 * new instance for its owner. The three form section singletons, the validator and the customer
 * details form all hold one MutableStateFlow, created once when the module block runs.
 */
@file:JvmName("TariffModuleDefinitions")

package unnamed

import android.content.Context
import android.content.res.Resources
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.subscriptions.tariffs.FollowupTariffsProvider
import com.lansanor.android.emsp.subscriptions.tariffs.NewTariffsProvider
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import com.lansanor.android.emsp.subscriptions.tariffs.TariffModelConverter
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsRepository
import com.lansanor.android.emsp.subscriptions.tariffs.UpgradeTariffsProvider
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import io.ktor.client.HttpClient
import org.koin.dsl.module

/**
 * Koin module wiring the tariff subscription dependencies.
 */
val tariffModule = module {
    // Shared between the subscription form parts; reset whenever a tariff detail screen is created.
    val sharedInteractionInProgress = MutableStateFlow(false)
    // ZonedClock and Resources are not declared in this module, so another loaded module must bind
    // them, otherwise Koin throws when this single is first resolved.
    single<FollowupSubscriptionResolver> {
        RenewalReminder(
            timeProvider = get<ZonedClock>(),
            resources = get<Resources>(),
        )
    }
    // TariffsRepositoryImpl is exposed only as TariffsDataSource; the TariffsRepository binding
    // below hands it to NewTariffsProvider as its special tariff resolver.
    single<TariffsDataSource> {
        TariffsRepositoryImpl(vinProvider = get<VinProvider>())
    }
    // storage() is called once, when this single is first built, so every FormStateStorage user
    // works on that same storage object.
    single<FormStateStorage> {
        FormStateStorageImpl(get<StorageProvider>().storage())
    }
    single<ChargeAndPayRepository> {
        // The store registers itself as a logout listener right after construction; as a single
        // this runs once per Koin container, so the registry gets one entry for it.
        SubscriptionFormStore(storage = get<FormStateStorage>()).also {
            get<LogoutListenerRegistry>().addListener(it)
        }
    }
    // The untyped get() calls resolve by the constructor parameter types. SystemClockInfoProvider
    // and DisclaimerResolver are declared further down, which works because Koin looks them up
    // only when this factory runs.
    single<SubscriptionItemFactory> {
        SubscriptionTariffItems(
            context = get(),
            currencyFormatter = get(),
            chargeAndPayApi = get<ChargeAndPayApi>(),
            featureFlagManager = get<FeatureFlags>(),
            systemClockInformationProvider = get<SystemClockInfoProvider>(),
            timeProvider = get<ZonedClock>(),
            disclaimerResolver = get<DisclaimerResolver>()
        )
    }
    single<SystemClockInfoProvider> {
        SystemClockInfoProviderImpl(
            context = get<Context>(),
        )
    }
    single<SuccessResultFactory> {
        TariffFlowViewFactory(
            context = get<Context>(),
        )
    }
    single<VinProvider> {
        VinProviderImpl(
            chargeAndPayApi = get<ChargeAndPayApi>()
        )
    }
    // This one validator instance is shared by VinInputViewModel, SubscriptionFormValidator and
    // TariffSubscriptionViewModel2.
    single<VinFormatValidator> {
        Iso3779VinFormatValidator()
    }

    // Resources here come from androidContext() rather than from the Resources binding that other
    // entries request through get.
    single<TariffSelectionHandler> {
        val localTariffSource = get<DownloadManagerRepository>()
        val appConfig = get<AppConfig>()
        val resources = androidContext().resources
        DownloadRepository(
            manager = localTariffSource,
            appConfig = appConfig,
            resources = resources
        )
    }

    // The three providers are built inline and not registered, so nothing else can inject them;
    // each is created once, together with this single.
    single<TariffsRepository> {
        TariffsRepository(
            upgradeTariffsProvider = UpgradeTariffsProvider(
                chargeAndPayApi = get<ChargeAndPayApi>(),
                tariffModelConverter = get<TariffModelConverter>()
            ),
            newTariffsProvider = NewTariffsProvider(
                chargeAndPayApi = get<ChargeAndPayApi>(),
                specialTariffResolver = get<TariffsDataSource>(),
                tariffModelConverter = get<TariffModelConverter>()
            ),
            followupTariffsProvider = FollowupTariffsProvider(
                chargeAndPayApi = get<ChargeAndPayApi>(),
                tariffModelConverter = get<TariffModelConverter>()
            )
        )
    }

    // PlugAndChargeVinEligibilityUseCase and the PlugAndChargeRepository declared further down are
    // separate bindings, and TariffSubscriptionViewModel2 receives both.
    single<PlugAndChargeVinEligibilityUseCase> {
        PlugAndChargeRepositoryImpl(
            plugAndChargeApi = get<PcidRepository>()
        )
    }
    single<CardStateResolver> {
        TariffCardStateResolver()
    }
    single<RfidCardMapper> {
        RfidCardMapperImpl()
    }
    single<DisclaimerResolver> {
        ChargingConditionFormatter(
            context = get<Context>()
        )
    }
    // The destructured tariff is the first parametersOf value and becomes tariffId. Clearing the
    // flag inside the factory happens before the new view model exists, even if an earlier flow
    // left it true.
    viewModel<FormViewModel> { (tariff: String) ->
        sharedInteractionInProgress.value = false
        TariffDetailViewModel(
            tariffId = tariff,
            chargeAndPayApi = get<ChargeAndPayApi>(),
            repository = get<ChargeAndPayRepository>(),
            subscriptionItemFactory = get<SubscriptionItemFactory>(),
            tariffPricingDownloadManager = get<TariffSelectionHandler>(),
            featureFlagManager = get<FeatureFlags>(),
            disclaimerResolver = get<DisclaimerResolver>()
        )
    }
    // This contract, the next two and the validator all get the same MutableStateFlow instance, so
    // a value written by any holder is seen by the others and by CustomerDetailsFormImpl.
    single<InvoiceAddressContract> {
        SubscriptionFormViewModel(
            repository = get<ChargeAndPayRepository>(),
            countryNameResolver = get<CountryNameResolver2>(),
            validationActive = sharedInteractionInProgress,
            chargeAndPayApi = get<ChargeAndPayApi>(),
            identityApi = get<IdentityApi>()
        )
    }
    single<AddressFormContract> {
        AddressFormViewModel(
            repository = get<ChargeAndPayRepository>(),
            countryNameResolver = get<CountryNameResolver2>(),
            validationActive = sharedInteractionInProgress
        )
    }
    // Both identityApi arguments, this one and SubscriptionFormViewModel's through the IdentityApi
    // alias, resolve via the same AccountService binding.
    single<PersonalDetailsContract> {
        SubscriptionFormViewModel2(
            repository = get<ChargeAndPayRepository>(),
            identityApi = get<AccountService>(),
            validationActive = sharedInteractionInProgress
        )
    }
    single<RfidCardSelectionContract> {
        RfidCardSelectionViewModel2(
            cardSelectionStateResolver = get<CardStateResolver>(),
            cardSelectionUiResolver = get<RfidCardMapper>(),
            repository = get<ChargeAndPayRepository>(),
            walletRepository = get<CardRepository>()
        )
    }
    single<FormValidator> {
        SubscriptionFormValidator(
            repository = get<ChargeAndPayRepository>(),
            validationActive = sharedInteractionInProgress,
            vinFormatValidator = get<VinFormatValidator>()
        )
    }
    single<PlugAndChargeRepository> {
        PlugAndChargeStateRepository(
            chargeAndPayApi = get<ChargeAndPayApi>()
        )
    }

    single<PaymentOptionValidator> {
        PaymentExpiryValidator(
            timeProvider = get<Dated>()
        )
    }

    single<SubscriptionItemMapper> {
        SubscriptionItemMapperImpl(
            resources = get(),
            expiryDates = get(),
            currencyFormatter = get()
        )
    }
    // The named qualifier selects the ChargeAndPayApi registered under SourceQualifier.Remote;
    // every other entry in this module takes the unqualified binding.
    single<SetBillingInfoUseCase> {
        BillingInfoUpdater(get<ChargeAndPayApi>(named<SourceQualifier.Remote>()))
    }
    single<StorageProvider> {
        StorageProvider(context = androidContext())
    }
    // The last three request factory bindings below each take AppConfig, StringSource and
    // LocalizedText; AccountRequestCreator takes AccountService and CountryCodeFormatter in place
    // of StringSource.
    single<PaymentApi> {
        PaymentMethodService(
            service = get<ApiRequestFactory>(named<Brand.Partner>()),
            appConfig = get<AppConfig>(),
            timeProvider = get<LocalizedText>(),
            brinoviaUserIdProvider = get<StringSource>(),
            createAccountRequestFactory = get<AccountRequestCreator>(),
            paymentIdentificationRequestFactory = get<PaymentIdentificationRequestFactory>(),
            startAddPaymentRequestFactory = get<PaymentOptionRequester>(),
            completeAddPaymentRequestFactory = get<PaymentRequestBuilder>()
        )
    }
    // LocalizedText is bound to TimeStampFormatter over TimeProvider, and PaymentMethodService
    // receives it as its timeProvider.
    single<LocalizedText> { TimeStampFormatter(get<TimeProvider>()) }
    single<StringSource> { ChargeUserIdResolver(get<AccountService>(), get<ChargeAndPayApi>()) }
    single<AccountRequestCreator> {
        AccountRequestBuilder(get<AppConfig>(), get<AccountService>(), get<CountryCodeFormatter>(), get<LocalizedText>())
    }
    single<PaymentIdentificationRequestFactory> {
        PaymentIdentificationRequestFactory(get<AppConfig>(), get<StringSource>(), get<LocalizedText>())
    }
    single<PaymentOptionRequester> {
        AddPaymentRequestFactory(get<AppConfig>(), get<StringSource>(), get<LocalizedText>())
    }
    single<PaymentRequestBuilder> {
        PaymentRequestBuilder2(get<AppConfig>(), get<StringSource>(), get<LocalizedText>())
    }
    single<DateFormatter> { DateFormatter() }
    // Aliases IdentityApi to the AccountService binding instead of building a new object, so
    // looking up either type yields what AccountService resolves to.
    single<IdentityApi> { get<AccountService>() }
    // Uses the HttpClient qualified with Brand.Primary, whereas PaymentMethodService takes the
    // Partner-qualified ApiRequestFactory.
    single<ScreenStateSource> { ThgReferralStandIn(get<HttpClient>(named<Brand.Primary>()), get<FlowSupplier>()) }
    // Built over the same PaymentApi single that PaymentOptionsViewModel also receives directly.
    single<BrinoviaInitializer> {
        BrinoviaInitializer(paymentApi = get<PaymentApi>())
    }
    // The first four contracts are singles declared above, so every CustomerDetailsForm built here
    // composes the same section objects and their state; tariffFlow is the only per-instance
    // argument.
    viewModel<CustomerDetailsForm> { (tariffFlow: TariffFlow) ->
        CustomerDetailsFormImpl(
            tariffFlow = tariffFlow,
            subscriptionFormContract = get<InvoiceAddressContract>(),
            addressFormContract = get<AddressFormContract>(),
            formValidatorContract = get<PersonalDetailsContract>(),
            rfidCardSelectionContract = get<RfidCardSelectionContract>(),
            countrySelectionContract = get<CountrySelectionDelegate>(),
            isInteractionInProgress = sharedInteractionInProgress,
            repository = get<ChargeAndPayRepository>()
        )
    }
    viewModel<PaymentMethodsViewModel> {
        PaymentMethodsViewModel(
            resources = get<Resources>(),
            drawableProvider = get<DrawableProvider2>(),
            subscriptionFormRepository = get<ChargeAndPayRepository>(),
            paymentMethodRepository = get<PaymentCardStore>(),
            paymentOptionValidator = get<PaymentOptionValidator>(),
            account = get<LoginStateListener>()
        )
    }
    // The address is the single parametersOf value from the call site; everything else is resolved
    // from the container.
    viewModel<PaymentViewModel> { (address: ChargeAndPayAddress) ->
        PaymentOptionsViewModel(
            resources = get<Resources>(),
            drawableProvider = get<DrawableProvider2>(),
            address = address,
            subscriberCreation = get<Navigator>(),
            paymentApi = get<PaymentApi>(),
            brinoviaInitializer = get<BrinoviaInitializer>(),
            featureFlagsManager = get<FeatureFlags>()
        )
    }
    // Gets the same ChargeAndPayRepository single as the form sections and the tariff detail
    // screen, so data they stored is visible here.
    viewModel<ListingViewModel> { (flow: TariffFlow) ->
        TariffSubscriptionViewModel(
            tariffFlow = flow,
            resources = get<Resources>(),
            drawableProvider = get<DrawableProvider2>(),
            consentApi = get<ConsentApi>(),
            identityApi = get<AccountService>(),
            chargeAndPayApi = get<ChargeAndPayApi>(),
            subscriptionFormRepository = get<ChargeAndPayRepository>(),
            paymentMethodRepository = get<PaymentCardStore>(),
            creditCardFormatter = get<CreditCardFormatter>(),
            countryNameResolver = get<CountryNameResolver2>(),
            subscriptionItemFactory = get<SubscriptionItemFactory>(),
            successResultFactoryProvider = get<SuccessResultFactory>(),
            vehicleIdentificationNumberProvider = get<VinProvider>(),
            walletRepository = get<CardRepository>(),
            setBillingInfoUseCase = get<SetBillingInfoUseCase>(),
            disclaimerResolver = get<DisclaimerResolver>(),
            tariffPricingDownloadManager = get<TariffSelectionHandler>()
        )
    }
    viewModel<TariffViewModel> {
        TariffSelectionViewModel2()
    }
    // The VIN field of the subscription flow's second step.
    viewModel<ChargingSettings> {
        // Shares the one VIN validator; ManualCarsUseCase is not declared in this module and must
        // come from another.
        VinInputViewModel(get<VinFormatValidator>(), get<ManualCarsUseCase>())
    }
    // Parameters are destructured by position, so callers must pass parametersOf(flow,
    // isIonity, vehicleBased, isPlugAndChargeEnabled) in this order. Swapping two of
    // the Booleans still compiles but mixes up the flags.
    viewModel<VehicleControlRepository> { (flow: TariffFlow, isIonity: Boolean, vehicleBased: Boolean, isPlugAndChargeEnabled: Boolean) ->
        TariffSubscriptionViewModel2(
            tariffFlow = flow,
            isVehicleBased = vehicleBased,
            isPlugAndChargeCapable = isPlugAndChargeEnabled,
            isIonity = isIonity,
            vinFormatValidator = get<VinFormatValidator>(),
            carDetailsResolver = get<PlugAndChargeRepository>(),
            subscriptionFormRepository = get<ChargeAndPayRepository>(),
            chargeAndPayApi = get<ChargeAndPayApi>(),
            resources = androidContext().resources,
            plugAndChargeVinEligibilityUseCase = get<PlugAndChargeVinEligibilityUseCase>()
        )
    }
}

/**
 * Without the JvmName above, Kotlin would name this file's facade class TariffModuleKt and this
 * object would clash with it; Java callers reach the module through
 * TariffModuleKt.INSTANCE.getTariffModule().
 */
object TariffModuleKt {
    fun getTariffModule() = tariffModule
}
