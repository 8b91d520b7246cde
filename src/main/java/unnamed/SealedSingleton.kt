/*
 * Two object variants; toString gives the simple class name, and hashCode hashes it.
 */
package unnamed

internal sealed class SealedSingleton {

    object FirstVariant : SealedSingleton()

    object SecondVariant : SealedSingleton()

    override fun hashCode() = toString().hashCode()

    override fun toString() = this::class.simpleName!!
}
