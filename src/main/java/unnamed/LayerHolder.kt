/*
 * Holds a GraphicsLayer through a setter and getter pair.
 */
package unnamed

import androidx.compose.ui.graphics.layer.GraphicsLayer

interface LayerHolder {

    fun setLayer(layer: GraphicsLayer)

    fun getLayer(): GraphicsLayer
}
