/*
 * Declares a lookup from a back stack entry id to its navigation entry, or null.
 */
package unnamed

import androidx.navigation.NavBackStackEntry

interface BackStackEntryFinder {

    fun findBackStackEntry(backStackEntryId: String): NavBackStackEntry?
}
