/*
 * Ignores the map and returns a value produced once, on first convert.
 */
package unnamed

class LazyValue<out T : Any>(valueProducer: () -> T) : MapConverter<T> {

    private val value by lazy { valueProducer() }

    override fun convert(map: ValueMap): T {
        return value
    }
}
