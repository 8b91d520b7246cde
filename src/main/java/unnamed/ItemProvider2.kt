/*
 * Describes items by count, key, content type and composable binding; only count and binding lack
 * defaults.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ItemProvider2 {

    fun getItemCount(): Int

    fun indexOf(key: Any): Int = -1

    fun getKey(index: Int): Any =
        itemKey(index)

    @Composable
    fun bindItem(index: Int, key: Any?)

    fun getContentType(index: Int): Any? = null
}
