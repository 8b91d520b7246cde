/*
 * Maps wake locks to tag strings. Weak keys let an entry be dropped once its lock is unreferenced.
 */
package unnamed

import android.os.PowerManager
import java.util.WeakHashMap

internal object WakeLockTags {
    val wakeLockTags = WeakHashMap<PowerManager.WakeLock, String>()
}
