/*
 * Declares an AlignmentModifier that also reports a size packed into a Long.
 */
package unnamed

internal interface SizeProvider : AlignmentModifier {

    val size: Long
}
