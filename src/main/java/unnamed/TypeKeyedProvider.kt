/*
 * Resolves a possibly null object from a class key and type arguments.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

fun interface TypeKeyedProvider<out T> {
    fun resolve(
        key: KClass<Any>,
        types: List<KType>,
    ): Any?
}
