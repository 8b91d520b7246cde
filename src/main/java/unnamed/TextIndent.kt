package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The indent it used to specify the first and the rest lines indents of a paragraph
 */
class TextIndent(
    /**
     * The total amount of indentation for the first line, in [TextUnit] type
     */
    val firstLine: TextUnit = 0.sp,
    /**
     * The total amount of indentation for the rest of lines in a paragraph, in [TextUnit] type
     */
    val restLine: TextUnit = 0.sp
) {

    /**
     * true if other is TextIndent and has the exact [firstLine] and [restLine] values
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextIndent) return false

        // TextUnit equality includes the unit type, so an indent of 0.sp is not equal to 0.em.
        if (firstLine != other.firstLine) return false
        if (restLine != other.restLine) return false

        return true
    }

    /**
     * hashCode for TextIndent
     */
    override fun hashCode(): Int =
        firstLine.hashCode() * 31 + restLine.hashCode()

    /**
     * Information about this TextIndent
     */
    override fun toString(): String =
        "TextIndent(firstLine=$firstLine, restLine=$restLine)"

    /**
     * Equal to TextIndent() built with default arguments, since equals compares values rather than
     * identity.
     */
    companion object {
        /**
         * The default [TextIndent], where both first and rest lines have a indent of 0.sp
         */
        val Default: TextIndent = TextIndent(
            0.sp,
            0.sp
        )
    }
}
