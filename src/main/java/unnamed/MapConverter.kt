/*
 * A single-method conversion of a ValueMap into T, so a lambda can supply it.
 */
package unnamed

fun interface MapConverter<T> {
    fun convert(map: ValueMap): T
}
