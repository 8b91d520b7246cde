/*
 * Reads a Serializable extra from an Intent or Bundle. From API 33 (TIRAMISU) the typed getter
 * checks it against type; earlier versions use the untyped getter and an unchecked cast to T.
 */
package unnamed

import android.content.Intent
import android.os.Build
import android.os.Bundle
import java.io.Serializable

fun <T : Serializable> Intent.getSerializableExtraCompat(name: String, type: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializableExtra(name, type) else getSerializableExtra(name) as? T

fun <T : Serializable> Bundle.getSerializableBundleCompat(name: String, type: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(name, type) else getSerializable(name) as? T
