package unnamed

import org.koin.androidx.viewmodel.ext.android.viewModel

class BottomSheetFragment : MonthlyYearlyStatisticsFragment() {

    /**
     * Scoped to the activity, so other fragments of that activity share this view model.
     */
    override val statisticsViewModel: ChargeStatisticsViewModel by viewModel(ownerProducer = { requireActivity() })

    override fun gib.configureXAxis() {
        R(gib.a.BOTTOM)
        K(12)
        h(resources.getColor(R.color.black, requireContext().theme))
        i(om8.g(resources, R.dimen.chart_axis_label_size))
        j(resources.getFont(R.font.barlow_semibold))
        G(true)
        H(false)
    }



}
