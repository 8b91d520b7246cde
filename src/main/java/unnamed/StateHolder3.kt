package unnamed

/**
 * Every field starts null and may be reassigned, so readers must handle null.
 */
internal class StateHolder3<T> {
    var value: T? = null
    var scope: StateScope? = null
    var transform: ((TransformContext<T>) -> T)? = null
}
