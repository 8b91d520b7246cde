/*
 * Contract that returns a KSerializer for values of T, chosen by a KClass key.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

interface SerializerProvider<T : Any> {
    fun serializerFor(key: KClass<Any>): KSerializer<T>
}
