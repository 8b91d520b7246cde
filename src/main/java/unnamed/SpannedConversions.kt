/*
 * Converts between Android spanned text and Compose annotated strings by storing each span style
 * as an Annotation span under one fixed key, its value an encoded style string. toSpannable
 * encodes with a style builder and toAnnotatedString decodes with a style reader, so the two must
 * agree on the encoding.
 */
package unnamed

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import androidx.compose.ui.text.AnnotatedString

/**
 * Reads span styles stored as [Annotation] spans of a [Spanned] into an [AnnotatedString].
 */
internal fun toAnnotatedString(text: CharSequence?): AnnotatedString? {
    if (text == null) return null
    // Plain char sequences carry no spans, so only their text is kept.
    if (text !is Spanned) return AnnotatedString(text.toString())

    val spans = ArrayList<AnnotatedString.Range<Style>>()
    val annotations = text.getSpans(0, text.length, Annotation::class.java)
    for (i in annotations.indices) {
        val annotation = annotations[i]
        // Annotations with other keys are skipped; each style's range is where its span sits in
        // the text.
        if (annotation.key == "androidx.compose.text.SpanStyle") {
            val start = text.getSpanStart(annotation)
            val end = text.getSpanEnd(annotation)
            val reader = SpanStyleReader(annotation.value)
            spans.add(AnnotatedString.Range(reader.readSpanStyle(), start, end))
        }
    }
    return AnnotatedString(text.toString(), spans)
}

/**
 * Stores the span styles of an [AnnotatedString] as [Annotation] spans.
 */
internal fun toSpannable(annotatedText: AnnotatedString): CharSequence {
    val spanStyles = annotatedText.spanStyles
    // Only span styles are written; with none, the plain text is returned instead of a spannable.
    if (spanStyles.isEmpty()) return annotatedText.text

    val spannable = SpannableString(annotatedText.text)
    val writer = SpanStyleBuilder()
    for (i in spanStyles.indices) {
        val (style, start, end) = spanStyles[i]
        // One builder is reused across styles, so it is reset before each encoding.
        writer.reset()
        writer.encode(style)
        spannable.setSpan(
            Annotation("androidx.compose.text.SpanStyle", writer.encodedString()),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}
