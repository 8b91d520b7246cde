package unnamed

/** The app's default navigation animations (see navigateSafely): a short cross-fade. */
object AnimResIds {
    const val enter = R.anim.nav_enter
    const val exit = R.anim.nav_exit
}
