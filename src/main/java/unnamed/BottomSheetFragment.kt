/*
 * Gives the charge statistics chart an activity-scoped view model and an x-axis style. The axis
 * has about twelve bottom labels in black semibold text, an axis line and no vertical grid lines.
 */
package unnamed

import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.components.XAxis
import org.koin.androidx.viewmodel.ext.android.viewModel

class BottomSheetFragment : ChargeAtHomeGraphsStatisticFragment() {

    /**
     * With the activity as owner, fragments in the same activity get one shared
     * ChargeStatisticsViewModel.
     */
    override val statisticsViewModel: ChargeStatisticsViewModel by viewModel(ownerProducer = { requireActivity() })

    override fun configureXAxis(xAxis: XAxis) = with(xAxis) {
        position = XAxis.XAxisPosition.BOTTOM
        labelCount = 12
        textColor = resources.getColor(R.color.black, requireContext().theme)
        textSize = ResourcesCompat.getFloat(resources, R.dimen.chart_axis_label_size)
        typeface = resources.getFont(R.font.barlow_semibold)
        setDrawAxisLine(true)
        setDrawGridLines(false)
    }



}
