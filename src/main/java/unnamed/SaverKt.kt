/*
 * Holds a composition-local registry that defaults to null, a registry factory, and a check for
 * whitespace-only text.
 */
package unnamed

internal val LocalSavedValueRegistry = staticLocalOf<ValueRegistry?> { null }

internal fun SavedValueRegistry(
    restoredValues: Map<String, List<Any>?>?,
    canBeSaved: (Any) -> Boolean
): ValueRegistry = SavedValueRegistryImpl(restoredValues, canBeSaved)

fun isBlankText(sequence: CharSequence): Boolean = sequence.isBlankImpl()

/**
 * An empty sequence returns true, because the loop never finds a non-whitespace character.
 */
private fun CharSequence.isBlankImpl(): Boolean {
    for (char in this) if (!char.isWhitespace()) return false
    return true
}
