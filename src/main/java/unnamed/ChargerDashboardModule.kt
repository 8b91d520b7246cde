package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DateFilterViewModel
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DateFilterViewModelImpl
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlin.math.pow
import androidx.compose.ui.graphics.Color
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The promo tiles of the dashboard: one per feature discovery that [combiner] shows for the charger
 * (its visibility rules, [ChargingPromoVisibility], and not seen yet). A handled tag marks its
 * feature as seen in [preferences], so its tile stays hidden.
 */
class DashboardPromotions(
    private val combiner: Combiner,
    private val preferences: PreferenceRepository,
    private val surveyLink: String,
) : GetChargerUseCase {

    override fun invoke(chargerId: ChargerId): Flow<List<PromoState>> =
        combiner.discoveries(chargerId).map { features -> features.map { PromotionMapper.map(it, surveyLink) } }

    override suspend fun handleTag(tag: DashboardFeature) {
        preferences.setPreference(PromotionMapper.featureOf(tag))
    }
}

/**
 * The market price chart of a charger: the energy price of each interval of the charging schedule
 * of the day the dashboard shows ([dates], today or tomorrow by the chart's tabs; the charger's
 * statistics of the day), one step per interval over the day's 1440 minutes, on the power chart's
 * time axis; not shown while no interval carries a price. Its price axis steps down in the currency's
 * decimals from the day's top price (at least 4 of the currency's smallest units), each step its own price.
 */
class ScheduleMarketPrices(
    private val chargers: ChargerSpecificUseCaseFactory,
    private val currencies: CurrencyParametersRetriever,
    private val formatter: ChartFormatter,
    private val dates: DateFlowProvider,
) : MarketPriceUseCase {

    override fun marketPriceState(chargerId: String): Flow<LoadState> = dates().flatMapLatest { day ->
        chargers.forCharger(chargerId).chargesByDate().invoke(day).map { result ->
            val priced = (result as? SessionResult.SuccessResult)?.intervals.orEmpty().filter { it.price != null }
            if (priced.isEmpty()) LoadState.Invisible else LoadState.Success(graph(priced, day))
        }
    }

    private fun graph(intervals: List<TimelineInterval>, day: LocalDate): GraphData {
        val prices = intervals.map { it.price!!.run { amount / 10.0.pow(precision) }.toFloat() }
        val currency = currencies(intervals.first().price!!.currency)
        val top = prices.max().coerceAtLeast(4 / 10f.pow(currency.decimals))
        val dayStart = day.atStartOfDay(ZoneId.systemDefault()).toInstant()
        fun Date.minute() = Duration.between(dayStart, toInstant()).toMinutes().coerceIn(0, 1440).toFloat()
        val points = intervals.zip(prices).flatMap { (interval, price) ->
            listOf(GraphData.DataLine.Point(interval.start.minute(), price), GraphData.DataLine.Point(interval.end.minute(), price))
        }
        val color = Color.Blue
        val tooltip = CurrencyIntervalMapper(currencies)(intervals.first())
        return GraphData(
            listOf(GraphData.DataLine(points, GraphData.LineStyle.Solid, color, color.copy(alpha = 0.2f), tooltip)),
            GraphData.Axis(1440f, 0f, formatter.labels),
            GraphData.Axis(top, 0f, (4 downTo 0).map { UiText.PlainText(String.format(Locale.ROOT, "%.${currency.decimals}f %s", top / 4 * it, currency.symbol)) }),
            listOf(GraphData.LegendComponent(UiText.ResourceLabel(R.string.chart_legend), color, GraphData.LegendComponent.LegendShape.Rectangle)),
            emptyList(),
        )
    }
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
    single<GetChargerUseCase> { DashboardPromotions(get(), get(), androidContext().getString(R.string.cah_promo_survey_url)) }
    single<MarketPriceUseCase> { ScheduleMarketPrices(get(), get(), get(named(ChartType.Power)), get(named(ChartType.Power))) }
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
    viewModel<HomeIndicatorViewModel> { (chargerId: ChargerId) ->
        ChargerHomeIndicatorViewModel(
            ChargerSessionStateSource(get<ChargerStateSource.Factory>().create(chargerId), ChargeStateFlow(chargerId, get()), get()),
        )
    }
    viewModel<BaseSessionViewModel> { (chargerId: ChargerId) ->
        BottomSheetViewModel(
            defaultBottomSheetState = ChargerBottomSheetStore(
                getChargerState = ChargerSessionStateSource(
                    charger = get<ChargerStateSource.Factory>().create(chargerId),
                    session = ChargeStateFlow(chargerId, get()),
                    timeProvider = get(),
                ),
                bottomSheetDetailsConverter = NodeFormatMapper(ChargeStatisticsTexts(get(), get())),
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
