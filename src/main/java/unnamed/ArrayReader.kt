package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue

/** Reads values of a [TypedArray]. */
object ArrayReader {
    /**
     * The value at [index]: a dimension in whole pixels, another number as it is, or
     * [defaultValue] when the array holds none there.
     */
    @JvmStatic
    fun getIntOrDefault(context: Context, array: TypedArray, index: Int, defaultValue: Int): Int {
        val value = TypedValue()
        if (!array.getValue(index, value)) return defaultValue
        return if (value.type == TypedValue.TYPE_DIMENSION) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else {
            array.getInt(index, defaultValue)
        }
    }
}
