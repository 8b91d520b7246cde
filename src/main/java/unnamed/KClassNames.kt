package unnamed

import kotlin.reflect.KClass

private val nameCache: MutableMap<KClass<*>, String> = ClassNameSupport.createCache()

/**
 * A miss computes the name and stores it, so later reads hit the cache.
 */
val KClass<*>.cachedName: String
    get() = nameCache[this] ?: this.computeName()

internal fun KClass<*>.computeName(): String {
    val name = ClassNameSupport.nameOf(this)
    nameCache[this] = name
    return name
}
