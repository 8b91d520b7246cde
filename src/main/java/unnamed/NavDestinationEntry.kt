/*
 * Pairs a destination id with optional navigation options and a default argument bundle. It gives
 * the pair value equality that compares bundles by content, because Bundle does not override
 * equals.
 */
package unnamed

import androidx.navigation.NavOptions
import android.os.Bundle

internal class NavDestinationEntry @JvmOverloads constructor(
    val destinationId: Int,
    var navOptions: NavOptions? = null,
    var defaultArguments: Bundle? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is NavDestinationEntry) return false
        // The bundles match if they are the same object or both null, or if each key of this
        // bundle maps to an equal value in the other.
        return (
            destinationId == other.destinationId &&
                navOptions == other.navOptions &&
                (
                    defaultArguments == other.defaultArguments ||
                        defaultArguments?.keySet()?.all {
                            defaultArguments?.get(it) == other.defaultArguments?.get(it)
                        } == true
                    )
            )
    }
    /**
     * Starts from destinationId, then folds in navOptions and each argument value, multiplying by
     * 31 at each step. A null navOptions or null value adds a hash of 0.
     */
    override fun hashCode(): Int {
        var result = destinationId.hashCode()
        result = 31 * result + navOptions.hashCode()
        defaultArguments?.keySet()?.forEach {
            result = 31 * result + defaultArguments?.get(it).hashCode()
        }
        return result
    }

    /**
     * For id 255 with no navOptions this gives "NavDestinationEntry(0xff)"; the default arguments
     * are never printed.
     */
    override fun toString() = buildString {
        append(NavDestinationEntry::class.java.simpleName)
        append("(0x")
        append(Integer.toHexString(destinationId))
        append(")")
        navOptions?.let {
            append(" navOptions=")
            append(it)
        }
    }
}
