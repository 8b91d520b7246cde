/*
 * Supplies constant layout values: density and font scale of 1, left-to-right direction and an
 * unspecified size.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal object FixedDensityProvider : DensityProvider {

    override val size: Size = Size.Unspecified

    override val density: Density = Density(density = 1f, fontScale = 1f)

    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr
}
