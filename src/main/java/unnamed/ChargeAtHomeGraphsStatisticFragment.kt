/*
 * Base fragment that shows charging statistics for one period as a bar chart, with summary values,
 * loading skeletons and an error layout. onViewCreated sets up the views and chart, starts
 * collecting the statistics flow and the RFID card flow from the activity-scoped
 * CardResultViewModel, then asks for the first load. Subclasses supply the period view model and
 * the x-axis setup. Each emitted ChargeStatisticsUiState first updates the text fields, then
 * renderLoadingState sets visibility and shimmer, then renderStatistics rebuilds the chart data.
 * Swipes, arrow buttons and retry call back into the view model, and its next emission redraws the
 * screen.
 */
package unnamed

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.listener.OnChartGestureListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class ChargeAtHomeGraphsStatisticFragment :
    Fragment(LayoutIds.fragmentChargeAtHomeMonthlyYearlyStatistics) {

    private val binding by viewBinding(FragmentChargeAtHomeMonthlyYearlyStatisticsBinding::bind)

    /**
     * Supplied by the subclass; it drives loading, period navigation, the card filter state and
     * highlight switching.
     */
    abstract val statisticsViewModel: MonthlyYearlyViewModel

    /**
     * Scoped to the hosting activity, so this fragment reads the same card list as the activity's
     * other users of this view model.
     */
    private val viewModel: CardResultViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and chart setup are in place before collection starts and before
        // loadStatistics requests data.
        render(binding)
        observeViewModel(statisticsViewModel)
        observeRfidCards(viewModel)
        statisticsViewModel.loadStatistics()
    }

    private fun configureChart(chart: BarChart) {
        chart.apply {
            setDoubleTapToZoomEnabled(false)

            // Custom renderer that draws highlighted bars with the given corner radius and
            // highlight colour.
            renderer = RoundedBarHighlightRenderer(
                this,
                animator,
                viewPortHandler,
                resources.getDimension(DimenIds.chartBarRadius),
                requireContext().getColor(ColorIds.chartHighlight)
            )

            setDrawBarShadow(false)

            description.isEnabled = false
            setPinchZoom(false)
            setDrawGridBackground(false)

            setDrawBorders(false)
            legend.isEnabled = false

            resources.run {
                extraTopOffset = getDimension(DimenIds.chartExtraTopOffset)
                extraLeftOffset = getDimension(DimenIds.chartExtraLeftOffset)
            }
            description = Description().apply { isEnabled = false }

            onChartGestureListener = object : OnChartGestureListener {
                override fun onChartFling(me1: MotionEvent?, me2: MotionEvent, velocityX: Float, velocityY: Float) {
                    // A fling with positive horizontal velocity moves to the next period; any
                    // other velocity, including zero, moves to the previous one.
                    if (velocityX > 0)
                        statisticsViewModel.showNextPeriod()
                    else
                        statisticsViewModel.showPreviousPeriod()
                }
            }

            // The x axis is left to the subclass, while both y axes are set up here.
            xAxis.also { configureXAxis(it) }
            axisLeft.also { configureLeftAxis(it) }
            axisRight.also { configureRightAxis(it) }
        }
    }

    abstract fun configureXAxis(xAxis: XAxis)

    private fun configureLeftAxis(axis: YAxis) {
        axis.apply {
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            // Three labels with the floor fixed at 0, so bars always rise from the baseline.
            labelCount = 3
            axisMinimum = 0f
            setDrawAxisLine(false)
            setDrawGridLines(true)
            textColor = requireContext().getColor(ColorIds.chartAxisText)
            textSize = 12f
            typeface = resources.getFont(FontIds.chartAxisFont)
            gridColor = requireContext().getColor(ColorIds.chartGrid)
        }
    }

    private fun configureRightAxis(axis: YAxis) {
        // Hidden so that values are labelled only on the left side.
        axis.isEnabled = false
    }

    private fun render(binding: FragmentChargeAtHomeMonthlyYearlyStatisticsBinding) = with(binding) {
        bClickLoadNextMonthStatisticNav.setOnClickListener(::onNextClick)
        bClickLoadPreviousMonthStatisticNav.setOnClickListener(::onPreviousClick)

        configureChart(chargingStatisticsConsumptionGraph)

        // Disposes the composition when the view tree's lifecycle is destroyed, which ties it to
        // the fragment's view rather than to the fragment.
        composeCardFilter.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        composeCardFilter.setContent {
            // Starts from a default CardFilter() until the filter flow emits.
            val filterState by statisticsViewModel.filterState().collectAsState(CardFilter())

            Section {
                StatisticsGraph(viewModel = this@ChargeAtHomeGraphsStatisticFragment, filterState)
            }
        }
    }

    private fun renderStatistics(statisticsData: ChargeStatisticsUiState) {
        // Only INITIAL counts as loading here, so later reloads keep the left-axis labels visible.
        val monthlyStatisticLoading = statisticsData.status == LoadingState.INITIAL
        val hasStatisticsData = statisticsData.numberOfRecords > 0
        val graphData = statisticsData.chart
        // Bars use the bar colour only when the status is IDLE and there is at least one record;
        // loading or empty data shows bars in the grid colour.
        val barColor = requireContext().getColor(
            if (statisticsData.status == LoadingState.IDLE && hasStatisticsData)
                ColorIds.chartBar
            else
                ColorIds.chartGrid
        )

        // The x position is the list index, e.g. values [3f, 5f] become entries at x=0 and x=1,
        // which the formatter below maps back to labels[0] and labels[1].
        val entries = graphData.values.mapIndexed { index, item -> BarEntry(index.toFloat(), item) }
        val graphDataSet = BarDataSet(entries, null).apply {
            color = barColor
            valueTextSize = 0F
        }

        val barData = BarData(graphDataSet).apply {
            setDrawValues(false)
            setHighlightEnabled(hasStatisticsData)
        }

        binding.chargingStatisticsConsumptionGraph.apply {
            xAxis.valueFormatter = (
                object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        val labels = graphData.labels
                        val index = value.toInt()
                        // An axis value with no matching label, such as -1 or one past the last
                        // label, is drawn as an empty string.
                        return if (index in labels.indices) labels[index] else ""
                    }
                }
            )

            val chargingStatisticsDetailMarker = ChargingStatisticsDetailMarker(
                requireContext(), layoutInflater, graphData.details
            )

            // With no records the left axis uses labelFormatter; with records, null puts back the
            // chart library's default axis formatter.
            axisLeft.valueFormatter = (
                if (!hasStatisticsData)
                    labelFormatter
                else
                    null
            )
            // Gives the marker the chart it is drawn on.
            chargingStatisticsDetailMarker.chartView = this
            // The detail marker, drawn markers and tap highlighting are all enabled only when
            // records exist.
            marker = if (hasStatisticsData) chargingStatisticsDetailMarker else null
            setDrawMarkers(hasStatisticsData)
            isHighlightPerTapEnabled = hasStatisticsData
            data = barData
            axisLeft.setDrawLabels(!monthlyStatisticLoading)
            // Redraws the chart with the new data and settings.
            invalidate()
        }
    }

    private fun renderLoadingState(loadingState: LoadingState) {
        // ERROR hides the content and shows the error layout. INITIAL shows every skeleton and
        // disables navigation. Any other non-IDLE state shimmers only the total and the value
        // groups. IDLE shows all content.
        val showLayout = loadingState != LoadingState.ERROR
        val isLoading = loadingState != LoadingState.IDLE
        val isInitialLoading = loadingState == LoadingState.INITIAL

        binding.apply {
            chargingStatisticsAll.visibility =
                if (showLayout) View.VISIBLE else View.GONE
            chargingStatisticsYAxisLabel.visibility =
                if (isInitialLoading || !showLayout) View.INVISIBLE else View.VISIBLE

            errorStateLayout.root.visibility = if (showLayout) View.GONE else View.VISIBLE
            // When in error, the shimmer and skeleton settings below stay as they were.
            if (!showLayout) return

            // The total shimmers for any non-IDLE state; the cost shimmers only during initial
            // loading.
            if (isLoading) sggTotalChargingCost.showShimmer(true) else sggTotalChargingCost.hideShimmer()
            if (isInitialLoading) sggChargingCostInEuro.showShimmer(true) else sggChargingCostInEuro.hideShimmer()
            currentDateTextView.visibility = if (isInitialLoading) View.INVISIBLE else View.VISIBLE
            currentDateSkeleton.visibility = if (isInitialLoading) View.VISIBLE else View.GONE
            chargingStatisticsLabelsGroup.visibility =
                if (isInitialLoading) View.INVISIBLE else View.VISIBLE
            chargingStatisticsLabelsSkeletonsGroup.visibility =
                if (isInitialLoading) View.VISIBLE else View.GONE
            chargingStatisticsDividersGroup.visibility =
                if (isInitialLoading) View.INVISIBLE else View.VISIBLE
            // Navigation is blocked only during initial loading, so the user can still change
            // period while a later load runs.
            bClickLoadNextMonthStatisticNav.isEnabled = !isInitialLoading
            bClickLoadPreviousMonthStatisticNav.isEnabled = !isInitialLoading

            chargingStatisticsValuesGroup.visibility =
                if (isLoading) View.INVISIBLE else View.VISIBLE
            chargingStatisticsValuesSkeletonsGroup.visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private fun observeRfidCards(viewModel: CardResultViewModel) {
        collectFlow(viewModel.rfidCards()) { cards ->
            if (statisticsViewModel.isRfidCardFilterEnabled()) {
                statisticsViewModel.setRfidCards(cards)
                statisticsViewModel.loadStatistics()
            }
        }
    }

    private fun observeViewModel(viewModel: MonthlyYearlyViewModel) = with(binding) {
        collectFlow(viewModel.statisticsData()) { statisticsData ->
            chargingStatisticsConsumptionGraph.highlightValue(null)

            tvTotalChargingCost.text =
                toStyledNumber(statisticsData.numberOfRecords.toString(), requireContext())
            tvAverageChargingCost.text = toStyledValue(
                statisticsData.averageTime, requireContext(), StyleIds.statisticsValue
            )
            tvTotalChargedPower.text = toStyledValue(
                statisticsData.energy, requireContext(), StyleIds.statisticsValue
            )
            currentDateTextView.text = statisticsData.year
            // The error content and retry action are set on every emission, even though the layout
            // is visible only for ERROR.
            errorStateLayout.apply {
                illustrationView.setIllustrationResId(DrawableIds.statisticsErrorIllustration)
                illustrationView.setIconResId(DrawableIds.statisticsErrorIcon)
                titleTextView.setText(StringIds.statisticsErrorTitle)
                messageTextView.setText(StringIds.statisticsErrorMessage)
                retryButton.setOnClickListener { onRefreshClick() }
            }

            // Visibility is updated before the chart is rebuilt for the same state.
            renderLoadingState(statisticsData.status)
            renderStatistics(statisticsData)
        }

        collectFlow(viewModel.highlightEnabled()) { highlightEnabled ->
            if (!highlightEnabled) {
                chargingStatisticsConsumptionGraph.highlightValue(null)
            }
        }
    }

    /**
     * Retry reloads the period that is currently selected.
     */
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
