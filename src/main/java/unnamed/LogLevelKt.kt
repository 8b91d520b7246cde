/*
 * Maps a java.util.logging record's level to an Android Log priority: above INFO becomes WARN,
 * INFO stays INFO, and anything lower becomes DEBUG.
 */
package unnamed

import android.util.Log
import java.util.logging.Level
import java.util.logging.LogRecord

fun LogRecord.toAndroidLevel(): Int = androidLevel()

private fun LogRecord.androidLevel(): Int = when {
    level.intValue() > Level.INFO.intValue() -> Log.WARN
    level.intValue() == Level.INFO.intValue() -> Log.INFO
    else -> Log.DEBUG
}
