package unnamed

/**
 * Subclasses provide the page index and swipe-enabled streams and the scroll reset.
 */
abstract class OnboardingViewModel : z6b() {

    abstract fun getPageIndexFlow(): pp3<Int>

    abstract fun getSwipeEnabledFlow(): pp3<Boolean>

    abstract fun resetScroll()
}
