/*
 * Memoizes class names per KClass in a Koin platform map; a miss computes the name through Koin
 * and stores it.
 */
package unnamed

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

private val nameCache: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

val KClass<*>.cachedName: String
    get() = nameCache[this] ?: this.computeName()

internal fun KClass<*>.computeName(): String {
    val name = KoinPlatformTools.getClassName(this)
    nameCache[this] = name
    return name
}
