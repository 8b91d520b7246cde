package unnamed

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Fragment shared by the monthly and yearly screens; subclasses supply the period view model and
 * the x-axis setup.
 */
abstract class ChargeAtHomeGraphsStatisticFragment :
    Fragment(LayoutIds.fragmentChargeAtHomeMonthlyYearlyStatistics) {

    private val binding by viewBinding(FragmentChargeAtHomeMonthlyYearlyStatisticsBinding::bind)

    abstract val statisticsViewModel: MonthlyYearlyViewModel

    private val viewModel: StatisticsViewModel by activityViewModel()

    /**
     * The chart is set up before any statistics are collected, and the first load starts only
     * after both collectors are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        render(binding)
        observeViewModel(statisticsViewModel)
        observeRfidCards(viewModel)
        statisticsViewModel.loadStatistics()
    }

    private fun configureChart(chart: BarChart) {
        chart.apply {
            setDoubleTapToZoomEnabled(false)

            renderer = RoundedBarHighlightRenderer(
                this,
                animator,
                viewPortHandler,
                resources.getDimension(DimenIds.chartBarRadius),
                requireContext().getColor(ColorIds.chartHighlight)
            )

            setDrawBarShadow(false)

            description.g(false)
            setPinchZoom(false)
            setDrawGridBackground(false)

            setDrawBorders(false)
            legend.g(false)

            resources.run {
                extraTopOffset = getDimension(DimenIds.chartExtraTopOffset)
                extraLeftOffset = getDimension(DimenIds.chartExtraLeftOffset)
            }
            description = mr2().apply { g(false) }

            // A fling with positive horizontal velocity moves to the next period; any other
            // velocity, zero included, moves to the previous one.
            onChartGestureListener = object : SimpleChartGestureListener {
                override fun a(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
                    if (velocityX > 0)
                        statisticsViewModel.showNextPeriod()
                    else
                        statisticsViewModel.showPreviousPeriod()
                }
            }

            xAxis.also { configureXAxis(it) }
            axisLeft.also { configureLeftAxis(it) }
            axisRight.also { configureRightAxis(it) }
        }
    }

    abstract fun configureXAxis(xAxis: gib)

    private fun configureLeftAxis(axis: lib) {
        axis.apply {
            d0(lib.b.OUTSIDE_CHART)
            K(3)
            F(0f)
            G(false)
            H(true)
            h(requireContext().getColor(ColorIds.chartAxisText))
            i(12f)
            j(resources.getFont(FontIds.chartAxisFont))
            J(requireContext().getColor(ColorIds.chartGrid))
        }
    }

    private fun configureRightAxis(axis: lib) {
        axis.g(false)
    }

    private fun render(binding: FragmentChargeAtHomeMonthlyYearlyStatisticsBinding) = with(binding) {
        bClickLoadNextMonthStatisticNav.setOnClickListener(::onNextClick)
        bClickLoadPreviousMonthStatisticNav.setOnClickListener(::onPreviousClick)

        configureChart(chargingStatisticsConsumptionGraph)

        composeCardFilter.setViewCompositionStrategy(
            androidx.compose.ui.platform.t.c.b
        )

        composeCardFilter.setContent {
            // Until the flow emits, a default filter state is shown.
            val filterState by statisticsViewModel.filterState().collectAsState(StatisticsFilterState())

            Section {
                StatisticsGraph(viewModel = this@ChargeAtHomeGraphsStatisticFragment, filterState)
            }
        }
    }

    /**
     * Called for every statistics emission; each call rebuilds the data set, the formatters and
     * the marker from scratch.
     */
    private fun renderStatistics(statisticsData: StatisticsData) {
        val monthlyStatisticLoading = statisticsData.loadingState() == LoadingState.INITIAL
        // Any total cost of zero or below counts as no data, which turns off markers and tap
        // highlighting below.
        val hasStatisticsData = statisticsData.totalChargingCost() > 0
        val graphData = statisticsData.graphData()
        // Bars take the grid colour unless loading has finished and there is data.
        val barColor = requireContext().getColor(
            if (statisticsData.loadingState() == LoadingState.IDLE && hasStatisticsData)
                ColorIds.chartBar
            else
                ColorIds.chartGrid
        )

        val entries = graphData.values().mapIndexed { index, item -> pz(index.toFloat(), item) }
        val graphDataSet = oz(entries, null).apply {
            U(barColor)
            V(0F)
        }

        val barData = mz(graphDataSet).apply {
            s(false)
            t(hasStatisticsData)
        }

        binding.chargingStatisticsConsumptionGraph.apply {
            xAxis.N(
                object : m1b() {
                    // The axis value is cut toward zero: 2.7 gives labels[2], and with three
                    // labels 3.0 gives an empty string.
                    override fun d(value: Float): String {
                        // This reads the graphData captured by this render, so labels always match
                        // the bars set in the same call.
                        val labels = graphData.labels()
                        val index = value.toInt()
                        return if (index in labels.indices) labels[index] else ""
                    }
                }
            )

            val chargingStatisticsDetailMarker = ChargingStatisticsDetailMarker(
                requireContext(), layoutInflater, graphData.details()
            )

            axisLeft.N(
                if (!hasStatisticsData)
                    labelFormatter
                else
                    null
            )
            // The marker gets its chart view before it is attached, whether or not it is shown.
            chargingStatisticsDetailMarker.chartView = this
            marker = if (hasStatisticsData) chargingStatisticsDetailMarker else null
            setDrawMarkers(hasStatisticsData)
            isHighlightPerTapEnabled = hasStatisticsData
            data = barData
            axisLeft.I(!monthlyStatisticLoading)
            // Redraws the chart after its data and formatters have been replaced.
            invalidate()
        }
    }

    /**
     * ERROR hides the content and shows the error layout. INITIAL puts every section in its
     * loading state. Any other non-IDLE state only affects the value groups and the total cost
     * view.
     */
    private fun renderLoadingState(loadingState: LoadingState) {
        val showLayout = loadingState != LoadingState.ERROR
        val isLoading = loadingState != LoadingState.IDLE
        val isInitialLoading = loadingState == LoadingState.INITIAL

        binding.apply {
            chargingStatisticsAll.visibility =
                if (showLayout) View.VISIBLE else View.GONE
            chargingStatisticsYAxisLabel.visibility =
                if (isInitialLoading || !showLayout) View.INVISIBLE else View.VISIBLE

            errorStateLayout.root.visibility = if (showLayout) View.GONE else View.VISIBLE
            // In the error state the skeleton and navigation states keep their previous values.
            if (!showLayout) return

            if (isLoading) sggTotalChargingCost.d(true) else sggTotalChargingCost.a()
            if (isInitialLoading) sggChargingCostInEuro.d(true) else sggChargingCostInEuro.a()
            currentDateTextView.visibility = if (isInitialLoading) View.INVISIBLE else View.VISIBLE
            currentDateSkeleton.visibility = if (isInitialLoading) View.VISIBLE else View.GONE
            chargingStatisticsLabelsGroup.visibility =
                if (isInitialLoading) View.INVISIBLE else View.VISIBLE
            chargingStatisticsLabelsSkeletonsGroup.visibility =
                if (isInitialLoading) View.VISIBLE else View.GONE
            chargingStatisticsDividersGroup.visibility =
                if (isInitialLoading) View.INVISIBLE else View.VISIBLE
            // Period navigation is blocked only during the first load; later reloads still allow
            // it.
            bClickLoadNextMonthStatisticNav.isEnabled = !isInitialLoading
            bClickLoadPreviousMonthStatisticNav.isEnabled = !isInitialLoading

            chargingStatisticsValuesGroup.visibility =
                if (isLoading) View.INVISIBLE else View.VISIBLE
            chargingStatisticsValuesSkeletonsGroup.visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private fun observeRfidCards(viewModel: StatisticsViewModel) {
        // Cards are applied only when the filter is enabled, and each emission starts a new load
        // with them.
        collectFlow(viewModel.rfidCards()) { cards ->
            if (statisticsViewModel.isRfidCardFilterEnabled()) {
                statisticsViewModel.setRfidCards(cards)
                statisticsViewModel.loadStatistics()
            }
        }
    }

    private fun observeViewModel(viewModel: MonthlyYearlyViewModel) = with(binding) {
        collectFlow(viewModel.statisticsData()) { statisticsData ->
            chargingStatisticsConsumptionGraph.m(null)

            tvTotalChargingCost.text =
                toStyledNumber(statisticsData.totalChargingCost().toString(), requireContext())
            tvAverageChargingCost.text = toStyledValue(
                statisticsData.averageChargingCost(), requireContext(), StyleIds.statisticsValue
            )
            tvTotalChargedPower.text = toStyledValue(
                statisticsData.totalChargedPower(), requireContext(), StyleIds.statisticsValue
            )
            currentDateTextView.text = statisticsData.currentDate()
            // The error layout is rebound on every emission, so the retry action is always
            // current.
            errorStateLayout.apply {
                illustrationView.setIllustrationResId(DrawableIds.statisticsErrorIllustration)
                illustrationView.setIconResId(DrawableIds.statisticsErrorIcon)
                titleTextView.setText(StringIds.statisticsErrorTitle)
                messageTextView.setText(StringIds.statisticsErrorMessage)
                retryButton.setOnClickListener { onRefreshClick() }
            }

            // This runs before the chart render, and the chart is rendered even in the error
            // state.
            renderLoadingState(statisticsData.loadingState())
            renderStatistics(statisticsData)
        }

        collectFlow(viewModel.highlightEnabled()) { highlightEnabled ->
            if (!highlightEnabled) {
                chargingStatisticsConsumptionGraph.o(null)
            }
        }
    }

    private fun onRefreshClick() {
        statisticsViewModel.loadStatistics()
    }

    private fun onPreviousClick(view: View) {
        statisticsViewModel.showPreviousPeriod()
    }

    private fun onNextClick(view: View) {
        statisticsViewModel.showNextPeriod()
    }
}
