/*
 * Compose modifier element whose implementers draw through a ContentDrawScope receiver.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

interface ModuleConfigurer : Modifier.Element {
    fun ContentDrawScope.applyConfig()
}
