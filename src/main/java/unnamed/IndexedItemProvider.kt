package unnamed

import androidx.compose.foundation.lazy.layout.d

/**
 * Looks up an item by position; the result may be null.
 */
internal interface IndexedItemProvider {

    fun getItem(index: Int): d.b?
}
