/*
 * Builds a Saver that checks each non-null item with canBeSaved and stores the list as an
 * ArrayList, or null when it is empty.
 */
package unnamed

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * An item that fails the check makes require throw; restore is cast unchecked to accept Any.
 */
@Suppress("UNCHECKED_CAST")
fun <Original, Saveable : Any> listSaver(
    save: SaverScope.(value: Original) -> List<Saveable?>,
    restore: (list: List<Saveable>) -> Original,
): Saver<Original, Any> = Saver(
    save = {
        val list = save(it)
        list.forEach { item -> require((item == null) || canBeSaved(item)) { "item can't be saved" } }
        if (list.isNotEmpty()) ArrayList(list) else null
    },
    restore = restore as (Any) -> Original?,
)
