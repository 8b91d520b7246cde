/*
 * A NavType with abstract hooks for a default value and for converting values to a string list.
 */
package unnamed

import androidx.navigation.NavType

abstract class ValueCodec<T : Any>(isNullableAllowed: Boolean) : NavType<T>(isNullableAllowed) {
    abstract fun getDefaultValue(): T?

    abstract fun toStrings(value: T?): List<String>
}
