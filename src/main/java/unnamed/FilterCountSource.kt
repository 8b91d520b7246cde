package unnamed

/**
 * The map filter's operator section (operator networks chosen for the search).
 */
abstract class FilterCountSource : BaseViewModel5()

/**
 * [FilterCountSource] on the stored operator choice.
 */
class FilterCountSourceImpl(
    private val operatorsFilterPreferences: OperatorsFilterPreferences
) : FilterCountSource()
