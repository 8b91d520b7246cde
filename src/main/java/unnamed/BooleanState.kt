package unnamed

/**
 * Immutable: value is fixed when the instance is built.
 */
class BooleanState(override val value: Boolean) : Counter2<Boolean>
