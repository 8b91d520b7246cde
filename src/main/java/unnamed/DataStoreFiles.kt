/*
 * Passes name plus .preferences_pb to dataStoreFile, so settings becomes settings.preferences_pb.
 */
package unnamed

import android.content.Context

fun Context.getPreferencesFile(name: String) = dataStoreFile("$name.preferences_pb")
