/*
 * Identifies a type by its full class name, computed once, and uses only that name for equality
 * and hashing.
 */
package unnamed

import kotlin.reflect.KClass
import org.koin.ext.getFullName

internal class TypeKey(
    private val type: KClass<*>
) : ValueHolder {
    private val typeName = type.getFullName()
    override val value: String
        get() = typeName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so subclasses never equal a TypeKey.
        if (other?.javaClass != TypeKey::class.java) return false

        other as TypeKey
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String {
        return "q:'$value'"
    }

}
