package unnamed

import androidx.navigation.NavBackStackEntry

/** A navigation back stack entry, under the name [BackStackEntryFinder] returns it by. */
typealias BackStackEntryStore = NavBackStackEntry
