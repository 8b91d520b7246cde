package unnamed

/**
 * Marks a fragment that shows the bottom navigation bar; BottomNavController hides the bar for
 * every other (non-dialog) fragment.
 */
interface BottomNavFragment
