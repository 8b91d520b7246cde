/*
 * Attaches a Bundle of extras to a Cursor through a static helper.
 */
package unnamed

import android.database.Cursor
import android.os.Bundle

import kotlin.jvm.JvmStatic

internal object CursorExtras {
    @JvmStatic
    fun applyExtras(cursor: Cursor, extras: Bundle) {
        cursor.setExtras(extras)
    }
}
