/*
 * Inline value class that wraps an int id and offers two named input sources, touch and keyboard.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
public value class InputSource private constructor(private val id: Int) {

    /**
     * Any id other than the two constants prints as Error.
     */
    override fun toString(): String = when (this) {
        touch -> "Touch"
        keyboard -> "Keyboard"
        else -> "Error"
    }

    public companion object {
        /**
         * Touch input.
         */
        public val touch: InputSource = InputSource(0x01)

        /**
         * Keyboard input.
         */
        public val keyboard: InputSource = InputSource(0x02)
    }
}
