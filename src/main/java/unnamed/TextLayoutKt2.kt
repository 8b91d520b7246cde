/*
 * Turns Compose text settings into integer codes and helpers for a text layout. Each to-*
 * extension forwards to a private when-mapping that compares the incoming int against Compose's
 * value classes and returns a fixed code, with 0 for anything unmatched. Line overflow, ellipsis
 * choice and an end-of-text span are handled the same way, by private helpers.
 */
package unnamed

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

internal fun TextLayout.overflowLine(maxHeight: Int): Int =
    findOverflowLine(this, maxHeight)

internal fun TextStyle2.shouldEllipsize(ellipsis: Boolean): Boolean =
    computeEllipsize(this, ellipsis)

internal fun Int.toTextAlign(): Int {
    return mapTextAlign(this)
}

internal fun Int.toBreakStrategy(): Int {
    return mapBreakStrategy(this)
}

internal fun Int.toHyphens(): Int {
    return mapHyphens(this)
}

internal fun Int.toLineBreakStrictness(): Int {
    return mapLineBreakStrictness(this)
}

internal fun Int.toLineBreakWordStyle(): Int {
    return mapLineBreakWordStyle(this)
}

internal fun Int.toWordBreakOption(): Int {
    return mapWordBreakOption(this)
}

internal fun CharSequence.withEndSpan(): CharSequence {
    return applyEndSpan(this)
}

private fun applyEndSpan(text: CharSequence): CharSequence {
    // Empty text comes back unchanged, since there is no last character to span.
    if (text.isEmpty()) return text
    // A Spannable input is marked in place, so the caller's object changes; other text is copied
    // into a new SpannableString first.
    val spannable = if (text is Spannable) text else SpannableString(text)
    // The span starts and ends at the last character's index, so for text of length 5 it sits at
    // 4..4.
    spannable.setSpan(
        LastLineMarginSpan(),
        spannable.length - 1,
        spannable.length - 1
    )
    return spannable
}

/**
 * Scans top to bottom and returns the first line whose bottom is greater than maxHeight; a line
 * ending exactly at maxHeight still fits. With bottoms 20, 40, 60 and maxHeight 45 it returns 2;
 * with no overflow, or zero lines, it returns lineCount.
 */
private fun findOverflowLine(layout: TextLayout, maxHeight: Int): Int {
    for (line in 0 until layout.lineCount) {
        if (layout.getLineBottom(line) > maxHeight) {
            return line
        }
    }
    return layout.lineCount
}

/**
 * True only when ellipsis is requested, letter spacing is set and nonzero, and alignment is set
 * and is neither Start nor Justify; Center with 1.sp spacing gives true, Start gives false.
 */
private fun computeEllipsize(textStyle: TextStyle2, ellipsis: Boolean): Boolean {
    return ellipsis &&
        !TextUnit.areEqual(textStyle.letterSpacing, 0.sp) &&
        !TextUnit.areEqual(textStyle.letterSpacing, TextUnit.Unspecified) &&
        !TextAlign.areEqual(textStyle.textAlign, TextAlign.Unspecified) &&
        !TextAlign.areEqual(textStyle.textAlign, TextAlign.Start) &&
        !TextAlign.areEqual(textStyle.textAlign, TextAlign.Justify)
}

/**
 * Any value not listed, including Justify, falls to 0, the same code as Start.
 */
private fun mapTextAlign(align: Int): Int {
    return when {
        TextAlign.areEqual(align, TextAlign.Left) -> 3
        TextAlign.areEqual(align, TextAlign.Right) -> 4
        TextAlign.areEqual(align, TextAlign.Center) -> 2
        TextAlign.areEqual(align, TextAlign.Start) -> 0
        TextAlign.areEqual(align, TextAlign.End) -> 1
        else -> 0
    }
}

private fun mapBreakStrategy(breakStrategy: Int): Int {
    return when {
        LineBreak.Strategy.areEqual(breakStrategy, LineBreak.Strategy.Simple) -> 0
        LineBreak.Strategy.areEqual(breakStrategy, LineBreak.Strategy.HighQuality) -> 1
        LineBreak.Strategy.areEqual(breakStrategy, LineBreak.Strategy.Balanced) -> 2
        else -> 0
    }
}

private fun mapHyphens(hyphens: Int): Int {
    return when {
        Hyphens.areEqual(hyphens, Hyphens.Auto) -> {
            // Auto maps to 2 on API levels up to S_V2 and to 4 on later ones; None and anything
            // else give 0.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                2
            } else {
                4
            }
        }
        Hyphens.areEqual(hyphens, Hyphens.None) -> 0
        else -> 0
    }
}

private fun mapLineBreakStrictness(lineBreakStrictness: Int): Int {
    return when {
        LineBreak.Strictness.areEqual(lineBreakStrictness, LineBreak.Strictness.Default) -> 0
        LineBreak.Strictness.areEqual(lineBreakStrictness, LineBreak.Strictness.Loose) -> 1
        LineBreak.Strictness.areEqual(lineBreakStrictness, LineBreak.Strictness.Normal) -> 2
        LineBreak.Strictness.areEqual(lineBreakStrictness, LineBreak.Strictness.Strict) -> 3
        else -> 0
    }
}

private fun mapLineBreakWordStyle(lineBreakWordStyle: Int): Int {
    return when {
        LineBreak.WordBreak.areEqual(lineBreakWordStyle, LineBreak.WordBreak.Default) -> 0
        LineBreak.WordBreak.areEqual(lineBreakWordStyle, LineBreak.WordBreak.Phrase) -> 1
        else -> 0
    }
}

private fun mapWordBreakOption(wordBreakOption: Int): Int {
    return when {
        Direction.areEqual(wordBreakOption, Direction.start) -> 0
        Direction.areEqual(wordBreakOption, Direction.end) -> 1
        else -> 0
    }
}
