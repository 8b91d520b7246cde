package unnamed

/**
 * Fails when an [androidx.compose.ui.text.input.OffsetMapping] maps [offset] of the original text
 * outside the transformed text.
 */
internal fun validateOriginalToTransformed(transformedOffset: Int, transformedTextLength: Int, offset: Int) {
    check(transformedOffset in 0..transformedTextLength) {
        "OffsetMapping.originalToTransformed returned invalid mapping: " +
            "$offset -> $transformedOffset is not in range of transformed text " +
            "[0, $transformedTextLength]"
    }
}

/**
 * Fails when an [androidx.compose.ui.text.input.OffsetMapping] maps [offset] of the transformed
 * text outside the original text.
 */
internal fun validateTransformedToOriginal(originalOffset: Int, originalTextLength: Int, offset: Int) {
    check(originalOffset in 0..originalTextLength) {
        "OffsetMapping.transformedToOriginal returned invalid mapping: " +
            "$offset -> $originalOffset is not in range of original text " +
            "[0, $originalTextLength]"
    }
}
