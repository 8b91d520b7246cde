/*
 * Declares an interface that only extends Compose's Density and adds no members.
 */
package unnamed

import androidx.compose.ui.unit.Density

interface ConnectionMarker : Density
