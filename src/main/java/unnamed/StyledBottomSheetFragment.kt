package unnamed

internal class StyledBottomSheetFragment : MonthlyYearlyStatisticsFragment() {

    /**
     * Scoped to the activity, so fragments of the same activity share this instance.
     */
    private val viewModel3: FirstStatisticsViewModel by activityViewModel()

    override fun gib.configureXAxis() {
        R(gib.a.BOTTOM) // Move X axis to bottom
        val resources = resources
        // Resolved against the current theme, so themed colours apply.
        val gridColor = resources.getColor(ColorResources.gridColor, requireContext().theme)
        h(gridColor)

        val labelTextSize = om8.g(resources, DimenResources.labelTextSize)
        i(labelTextSize)

        val boldFont = resources.getFont(FontResources.boldFont)
        j(boldFont)
        G(true)
        H(false)
    }

    override val statisticsViewModel: FirstStatisticsViewModel
        get() = viewModel3
}
