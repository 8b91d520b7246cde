package unnamed

import kotlin.Deprecated

/** Style of a font: normal or italic. */
@kotlin.jvm.JvmInline
value class FontStyle
/**
 * Only Normal (0) and Italic (1) are defined. Any other value prints as "Invalid".
 */
@Deprecated("Use FontStyle.Normal or FontStyle.Italic")
internal constructor(private val value: Int) {
    companion object {
        val Normal = FontStyle(0)

        val Italic = FontStyle(1)
    }

    /** Returns a string representation of the object. */
    override fun toString() =
        when (value) {
            Normal.value -> "Normal"
            Italic.value -> "Italic"
            else -> "Invalid"
        }
}
