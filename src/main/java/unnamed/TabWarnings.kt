package unnamed

import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The bottom navigation item of each section (res/menu/bottom_nav.xml). */
private fun Section.menuItemId(): Int = when (this) {
    Section.Home -> R.id.cah_nav_graph
    Section.Map -> R.id.mapFragment
    Section.Profile -> R.id.profileFragment
}

private fun Fragment.bottomNav(): BottomNavigationView? = activity?.findViewById(R.id.bottomNav)

/**
 * Shows the warning badge on [section]'s tab of the activity's bottom navigation.
 */
fun Fragment.showTabWarning(section: Section) {
    bottomNav()?.getOrCreateBadge(section.menuItemId())?.isVisible = true
}

/**
 * Removes the warning badge from [section]'s tab.
 */
fun Fragment.hideTabWarning(section: Section) {
    bottomNav()?.removeBadge(section.menuItemId())
}
