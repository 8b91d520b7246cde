/*
 * Returns the TypeInfo of the first type argument, so List<String> gives String.
 */
package unnamed

import kotlin.reflect.KClass
import io.ktor.util.reflect.TypeInfo

fun TypeInfo.resolveTypeArgument(): TypeInfo {
    val argumentType = kotlinType!!.arguments[0].type!!
    val klass = argumentType.classifier as KClass<*>

    return TypeInfo(klass, argumentType)
}
