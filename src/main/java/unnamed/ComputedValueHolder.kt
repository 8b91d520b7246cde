/*
 * Adapts a function over current values into a converter that is applied to a ValueMap.
 */
package unnamed

internal data class ComputedValueHolder<T>(
    val compute: (CurrentValueReader) -> T
) : MapConverter<T> {

    override fun convert(map: ValueMap): T =
        compute(map)
}
