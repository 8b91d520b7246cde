package unnamed

/**
 * Where an element is placed: relative to another element, or last.
 */
internal sealed class RelativeBound {

    internal class RelativeStart(val relativeTo: LayoutElement) : RelativeBound()

    internal class RelativeEnd(private val relativeTo: LayoutElement) : RelativeBound()

    /**
     * No reference element is needed; the element is placed after all others.
     */
    internal data object Last : RelativeBound()
}
