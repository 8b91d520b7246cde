/*
 * A static composition local holding one optional ProvidedValue, null wherever nothing provides
 * it.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.staticCompositionLocalOf

val LocalValue: ProvidableCompositionLocal<ProvidedValue<*>?> = staticCompositionLocalOf { null }
