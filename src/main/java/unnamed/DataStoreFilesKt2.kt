/*
 * Resolves a file inside the app's datastore folder under filesDir; for example, "prefs" gives
 * filesDir/datastore/prefs.
 */
package unnamed

import android.content.Context
import java.io.File

fun Context.dataStoreFile(fileName: String): File {
    return File(applicationContext.filesDir, "datastore/$fileName")
}
