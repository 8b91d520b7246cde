/*
 * Builds a class:typeQualifier:scopeQualifier key; a null type qualifier leaves the middle part
 * empty.
 */
package unnamed

import kotlin.reflect.KClass
import org.koin.ext.getFullName

fun buildKey(
    clazz: KClass<*>,
    typeQualifier: ValueHolder?,
    scopeQualifier: ValueHolder
): String = "${clazz.getFullName()}:${typeQualifier?.value ?: ""}:$scopeQualifier"
