/*
 * Wraps an OffsetMapping so each mapped offset comes straight from the delegate, while results for
 * in-range inputs are also passed to a validation function along with the length of the opposite
 * text.
 */
package unnamed

import androidx.compose.ui.text.input.OffsetMapping

// Checks the delegate's results for offsets that lie within the text bounds.
private class LengthAwareOffsetMapping(
    private val delegate: OffsetMapping,
    private val originalLength: Int,
    private val transformedLength: Int
) : OffsetMapping {

    override fun originalToTransformed(offset: Int): Int {
        val mapped = delegate.originalToTransformed(offset)

        // Only offsets from 0 to originalLength inclusive are validated; with originalLength 5, an
        // offset of 7 is mapped but not checked.
        if (offset in 0..originalLength) {
            validateOriginalToTransformed(mapped, transformedLength, offset)
        }

        return mapped
    }

    override fun transformedToOriginal(offset: Int): Int {
        val mapped = delegate.transformedToOriginal(offset)

        if (offset in 0..transformedLength) {
            validateTransformedToOriginal(mapped, originalLength, offset)
        }

        return mapped
    }
}
