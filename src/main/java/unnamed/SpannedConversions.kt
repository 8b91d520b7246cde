package unnamed

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned

/**
 * Reads span styles stored as [Annotation] spans of a [Spanned] into an [AnnotatedText].
 */
internal fun toAnnotatedString(text: CharSequence?): AnnotatedText? {
    if (text == null) return null
    // Text that is not Spanned carries no annotations, so it becomes unstyled text.
    if (text !is Spanned) return AnnotatedText(text.toString())

    val spans = ArrayList<AnnotatedText.Range<Style>>()
    val annotations = text.getSpans(0, text.length, Annotation::class.java)
    for (i in annotations.indices) {
        val annotation = annotations[i]
        // Only this key marks encoded span styles and must match the key written by toSpannable;
        // other annotations are skipped.
        if (annotation.key == "androidx.compose.text.SpanStyle") {
            val start = text.getSpanStart(annotation)
            val end = text.getSpanEnd(annotation)
            val reader = SpanStyleReader(annotation.value)
            spans.add(AnnotatedText.Range(reader.readSpanStyle(), start, end))
        }
    }
    return AnnotatedText(text.toString(), spans)
}

/**
 * Stores the span styles of an [AnnotatedText] as [Annotation] spans.
 */
internal fun toSpannable(annotatedText: AnnotatedText): CharSequence {
    val spanStyles = annotatedText.spanStyles
    // With no styles, the plain text is returned rather than a Spannable.
    if (spanStyles.isEmpty()) return annotatedText.text

    val spannable = SpannableString(annotatedText.text)
    val writer = SpanStyleBuilder()
    for (i in spanStyles.indices) {
        val (style, start, end) = spanStyles[i]
        // One builder serves every style, so it is reset before each encode.
        writer.reset()
        writer.encode(style)
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range unstyled.
        spannable.setSpan(
            Annotation("androidx.compose.text.SpanStyle", writer.encodedString()),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}
