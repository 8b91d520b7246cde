package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DateFilterViewModel
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DateFilterViewModelImpl
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import java.time.LocalDate
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

/**
 * The promo tiles of the dashboard: one per feature of [promoList] that the user has not seen yet.
 * A handled tag marks its feature as seen in [preferences], so its tile stays hidden.
 */
class DashboardPromotions(private val preferences: PreferenceRepository, surveyLink: String) : GetChargerUseCase {

    /** [promoList] with the survey's link, so that the survey tile shows too. */
    private val promos = FeatureFlags3.FeatureDiscovery.entries.map { PromotionMapper.map(it, surveyLink) }

    override fun invoke(chargerId: ChargerId): Flow<List<PromoState>> =
        combine(FeatureFlags3.FeatureDiscovery.entries.map { preferences.observePreference(it) }) { seen ->
            promos.filterIndexed { index, _ -> !seen[index] }
        }

    override suspend fun handleTag(tag: DashboardFeature) {
        preferences.setPreference(PromotionMapper.featureOf(tag))
    }
}

/**
 * The market price chart: the backend has no market price endpoint, so the chart is not shown.
 */
class MarketPriceUnavailable : MarketPriceUseCase {
    override fun marketPriceState(chargerId: String): Flow<LoadState> = flowOf(LoadState.Invisible)
}

/**
 * The savings of the charger [chargerId] in a date range, as the price the savings card shows.
 */
class ChargerSavingsSource(
    private val chargerId: ChargerId,
    private val savings: SavingsRepository,
) : DateRangeFlowFactory {
    override fun invoke(from: LocalDate, to: LocalDate): Flow<EnergyPrice> =
        savings(chargerId, from, to).map { body ->
            body?.savings?.let { PriceEntity(amount = it.amount, precision = it.precision, currency = it.currency) }
        }
}

/**
 * The home dashboard: its charts, promo tiles, savings card and links, the charger's bottom sheet
 * (start and stop charging, over the charger's sessions); a charger's smart features and its
 * charge history.
 */
val chargerDashboardModule = module {
    single<GetChargerUseCase> { DashboardPromotions(get(), androidContext().getString(R.string.cah_promo_survey_url)) }
    single<MarketPriceUseCase> { MarketPriceUnavailable() }
    factory<ChargerStatusMapper> { ChargerChartsSource(get(), get(), get()) }
    viewModel { DashboardViewModel(androidContext().getString(R.string.cah_order_charger_url)) }
    single<SavingsRepository> { SavingsRepositoryImpl(get(), GetDataUseCase()) }
    viewModel<PriceVisibilityViewModel> { (chargerId: ChargerId) ->
        ConsumptionViewModel(ChargerSavingsSource(chargerId, get()), get<CurrencyFormatter>()::format)
    }
    viewModel { (chargerId: ChargerId) -> FeaturesViewModel(chargerId, get()) }
    viewModel<ChargeHistoryViewModel> { (chargerId: ChargerId) ->
        ChargeAtHomeHistoryViewModel(
            chargerId = chargerId,
            chargeAtHomeApi = get(),
            recordMapper = HomeChargeRecordMapper(androidContext()),
            chargeAtHomeHistoryDownloadManager = get(),
            chargeAndPayApi = get(),
            dataStateToUiStateConverter = ChargeHistoryUiMapper(get()),
        )
    }
    single<HistoryDownloadManager> { ChargeHistoryDownloadManager(get(), get()) }
    viewModel { ExportSheetViewModel() }
    viewModel<ResultViewModel> { ResultViewModelImpl() }
    viewModel { CardResultViewModel() }
    single<DatePickerDatesProvider> { HistoryDatePickerDates() }
    viewModel<DateFilterViewModel> { (startDate: LocalDate?, endDate: LocalDate?) ->
        DateFilterViewModelImpl(startDate, endDate, get(), get())
    }
    viewModel<BaseDateRangeViewModel> { (startDate: LocalDate?, endDate: LocalDate?) ->
        DateRangePickerViewModel(startDate, endDate)
    }
    viewModel<ResultHolder> { ResultHolderImpl() }
    viewModel { DatePickerViewModel(get(), get()) }
    viewModel<AbstractRfidCardSelectionViewModel> { (selectedCardIds: List<String>) ->
        RfidCardSelectionViewModel(get(), selectedCardIds)
    }
    factory<RfidCardSource> { CardStateRepository() }
    factory<ConsumptionFormatter2> { DisplayFormatter(androidContext().resources, get()) }
    viewModel { FirstStatisticsViewModel(get(), get(), get(), get(), get()) }
    viewModel { ChargeStatisticsViewModel(get(), get(), get(), get(), cardFilterUseCase = get()) }
    viewModel<ChargeRecordViewModel> { ChargeRecordDetailsViewModel(get()) }
    single {
        val sessions = get<ChargerPollerFactory<ChargeAtHomeSessionResponse>>(TypeQualifier(ChargeAtHomeSessionResponse::class))
        SessionProvider { chargerId -> sessions(chargerId).mapNotNull { (it as? ApiResult.Success)?.value } }
    }
    viewModel<BaseSessionViewModel> { (chargerId: ChargerId) ->
        BottomSheetViewModel(
            defaultBottomSheetState = ChargerBottomSheetStore(
                getChargerState = ChargerSessionStateSource(
                    charger = get<ChargerStateSource.Factory>().create(chargerId),
                    session = ChargeStateFlow(chargerId, get()),
                ),
                // The sheet's details rows (NodeFormatMapper) don't build yet: the sheet shows none.
                bottomSheetDetailsConverter = { BottomSheetContainer.BottomSheetDetails.None },
            ),
            remoteCharging = ChargeAtHomeSessionController(chargerId.value, get()),
            boostMode = get<ChargerSpecificUseCaseFactory>().create(chargerId).boostMode,
            feedback = FeedbackToolDismissal(get()),
        )
    }
}

/**
 * The history's pickers: a range runs from the start of the history ([DateRanges]) to today; a
 * new range starts on the first day of this month.
 */
class HistoryDatePickerDates : DatePickerDatesProvider {
    override fun defaultStartDate(): LocalDate = LocalDate.now().withDayOfMonth(1)

    override fun defaultEndDate(): LocalDate = LocalDate.now()

    override fun getInitialDate(): LocalDate = DateRanges.defaultStartDate()

    override fun getMaxDate(): LocalDate = LocalDate.now()
}
