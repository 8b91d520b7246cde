/*
 * Declares a provider of a FontWeight configuration and an integer size, plus an overridable
 * default integer, an empty named companion and a deprecated marker interface.
 */
package unnamed

import kotlin.Deprecated
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontWeight

interface ConfigProvider {
    fun getConfig(): FontWeight

    fun getSize(): Int

    /**
     * Implementations that don't override this return FontLoadingStrategy.Blocking.value.
     */
    fun getDefault(): Int {
        return FontLoadingStrategy.Blocking.value
    }

    companion object Defaults

    @Deprecated("")
    interface LegacyMarker {
    }
}
