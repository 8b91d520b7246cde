/*
 * Statistics fragment that styles its chart's X axis and takes its statistics view model from the
 * activity scope, so fragments of the same activity share one instance.
 */
package unnamed

import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.components.XAxis
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class StyledBottomSheetFragment : ChargeAtHomeGraphsStatisticFragment() {

    private val viewModel3: FirstStatisticsViewModel by activityViewModel()

    override fun configureXAxis(xAxis: XAxis) = with(xAxis) {
        position = XAxis.XAxisPosition.BOTTOM // Move X axis to bottom
        val resources = resources
        // Needs an attached fragment, because requireContext throws otherwise; the current theme
        // resolves the colour.
        val gridColor = resources.getColor(ColorResources.gridColor, requireContext().theme)
        textColor = gridColor

        val labelTextSize = ResourcesCompat.getFloat(resources, DimenResources.labelTextSize)
        textSize = labelTextSize

        val boldFont = resources.getFont(FontResources.boldFont)
        typeface = boldFont
        setDrawAxisLine(true)
        setDrawGridLines(false)
    }

    /**
     * Meets the base class's abstract property with the activity-scoped instance.
     */
    override val statisticsViewModel: FirstStatisticsViewModel
        get() = viewModel3
}
