package unnamed

/**
 * Exposes a size as a single Long alongside AlignmentModifier.
 */
interface SizeProvider : AlignmentModifier {

    val size: Long
}
