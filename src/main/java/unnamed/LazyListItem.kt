package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * An interval holding the key factory and the composable content of its items.
 */
internal class LazyListItem(
    override val key: (Int) -> Any,
    val itemContent: @Composable LazyItemScope.(index: Int) -> Unit
) : IntervalList.IntervalContent
