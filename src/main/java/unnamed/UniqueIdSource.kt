package unnamed

import java.util.UUID

/**
 * Gives the id that stays the same for this installation.
 */
interface UniqueIdSource {
    fun getUniqueId(): String
}

/**
 * Makes a new unique id.
 */
fun interface UniqueIdGenerator {
    fun generateUniqueId(): String
}

/**
 * A random UUID, e.g. "3f2c9a1e-...".
 */
class DefaultUniqueIdGenerator : UniqueIdGenerator {
    override fun generateUniqueId(): String = UUID.randomUUID().toString()
}
