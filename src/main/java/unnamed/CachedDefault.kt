package unnamed

internal sealed class CachedDefault<T : Any>(defaultFactory: () -> T) {
    // Holds the default value, created lazily by defaultFactory.
    open val cache: ValueHolder<T> = LazyValue(defaultFactory)
    /**
     * Each subclass decides how a provided value combines with the previous holder.
     */
    abstract fun merge(value: ProvidedValue<T>, previous: ValueHolder<T>): ValueHolder<T>
}
