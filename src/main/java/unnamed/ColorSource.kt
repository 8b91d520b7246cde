/*
 * Models a color as either an Android color resource id or a raw color int, and resolveColor turns
 * either one into a color int using a Context. Each subclass compares and hashes by its single
 * int, so a resource and a raw value holding the same int are never equal.
 */
package unnamed

import android.content.Context

/**
 * Represent the color of an UI element.
 * It could either be a color resource id or raw color value.
 */
sealed class ColorSource {

    class ColorResource(private val id: Int) : ColorSource() {
        /**
         * The color int comes from the Context, so it depends on that context's resources and
         * theme.
         */
        override fun resolveColor(context: Context) = context.getColor(id)

        override fun equals(other: Any?): Boolean {
            // The safe cast gives null for any other type, including ColorValue, so equals returns
            // false.
            val colorSource = other as? ColorResource

            return (colorSource != null && colorSource.id == id)

        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun toString(): String {
            return "colorResId=$id"
        }
    }

    class ColorValue(private val value: Int) : ColorSource() {
        override fun resolveColor(context: Context) = value

        override fun equals(other: Any?): Boolean {
            val colorSource = other as? ColorValue

            return (colorSource != null && colorSource.value == value)
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "colorValue=$value"
        }
    }

    abstract fun resolveColor(context: Context): Int

    companion object {

        const val UNSET_ID = 0

        val DEFAULT_COLOR: ColorSource = ColorValue(0)

    }
}
