package unnamed

import java.util.Collections

/**
 * Returns an unmodifiable view of this set.
 */
fun <T> Set<T>.toUnmodifiableSet(): Set<T> = Collections.unmodifiableSet(this)
