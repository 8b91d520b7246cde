package unnamed

/**
 * A value that can be read and written (e.g. a persisted preference); another name of
 * [MutableValueHolder].
 */
typealias MutableValue<T> = MutableValueHolder<T>
