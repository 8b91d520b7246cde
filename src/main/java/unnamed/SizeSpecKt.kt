/*
 * Wraps a SpecModifier or PackedSize in the matching PageSizeSpec variant.
 */
package unnamed

internal fun SpecModifier.fromModifier(): PageSizeSpec = PageSizeSpec.OfModifier(this)

internal fun PackedSize.fromLong(): PageSizeSpec = PageSizeSpec.OfSize(this)
