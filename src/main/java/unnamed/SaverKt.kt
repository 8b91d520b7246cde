package unnamed

/**
 * Null by default, meaning no registry was provided.
 */
val LocalSavedValueRegistry = staticLocalOf<SavedValueRegistry?> { null }

fun SavedValueRegistry(
    restoredValues: Map<String, List<Any>?>?,
    canBeSaved: (Any) -> Boolean
): SavedValueRegistry = SavedValueRegistryImpl(restoredValues, canBeSaved)

/**
 * Also true for an empty sequence. Any Unicode whitespace counts as blank.
 */
fun isBlankText(sequence: CharSequence): Boolean = sequence.isBlankImpl()

private fun CharSequence.isBlankImpl(): Boolean {
    for (char in this) if (!char.isWhitespace()) return false
    return true
}
