package unnamed

/**
 * The map filter's outlet section (plug types chosen for the search).
 */
abstract class OutletFilterSource : BaseViewModel5()

/**
 * [OutletFilterSource] on the stored outlet choice.
 */
class OutletFilterSourceImpl(
    private val outletFilterPreferences: OutletFilterPreferences
) : OutletFilterSource()
