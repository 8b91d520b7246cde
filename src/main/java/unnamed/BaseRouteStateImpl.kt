package unnamed

/**
 * The one [BaseRouteState]. It holds nothing of its own, so every owner shares this instance.
 */
object BaseRouteStateImpl : BaseRouteState()
