/*
 * Pairs a response value with the Ktor TypeInfo describing its expected type.
 */
package unnamed

import io.ktor.util.reflect.TypeInfo

internal data class HttpResponseContainer(
    val expectedType: TypeInfo,
    val response: Any
)
