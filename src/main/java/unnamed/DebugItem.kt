package unnamed

import androidx.navigation.NavDirections

/**
 * One row of the debug options list: its title and the action its tap navigates.
 */
data class DebugItem(val title: String, val directions: NavDirections) {
    val actionId: Int
        get() = directions.actionId
}
