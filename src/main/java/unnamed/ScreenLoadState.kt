package unnamed

/**
 * The load state of a screen, as a [StatefulViewModel] exposes it.
 */
interface ScreenLoadState
