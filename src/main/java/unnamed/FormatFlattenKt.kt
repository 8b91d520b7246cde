/*
 * Walks a format tree depth-first and collects the field of each leaf into one list, in the order
 * the leaves appear.
 */
package unnamed

fun <T> FormatNode<in T>.flatten(): List<FieldSpec<T>> = collectAll()

private fun <T> FormatNode<in T>.collectAll(): List<FieldSpec<T>> {
    val result = mutableListOf<FieldSpec<T>>()
    collectInto(result, this)
    return result
}

/**
 * Concatenations recurse into each part in order, and alternatives do the same with the main
 * branch before the other arms. Wrapped and decorated nodes pass through to their inner node,
 * no-field nodes add nothing, and duplicate fields are kept.
 */
private fun <T> collectInto(result: MutableList<FieldSpec<T>>, format: FormatNode<in T>) {
    when (format) {
        is LeafFormatNode -> {
            result += format.field()
        }
        is ConcatFormatNode -> {
            for (clause in format.parts()) {
                collectInto(result, clause as FormatNode<in T>)
            }
        }
        is NoFieldFormatNode -> {
            // contributes no fields
        }
        is WrappedFormatNode -> {
            collectInto(result, format.inner())
        }
        is AlternativesFormatNode -> {
            collectInto(result, format.main())
            for (arm in format.alternatives()) {
                collectInto(result, arm as FormatNode<in T>)
            }
        }
        is DecoratedFormatNode -> {
            collectInto(result, format.wrapped())
        }
    }
}
