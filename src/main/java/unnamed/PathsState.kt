/*
 * Groups paths to draw: base paths carry a line style and a color, gradient paths only a color.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class PathsState(
    val basePaths: List<BasePath>,
    val gradientPaths: List<GradientPath>
) {
    /**
     * Prints as Paths, not PathsState.
     */
    override fun toString(): String = "Paths(basePaths=$basePaths, gradientPaths=$gradientPaths)"

    data class BasePath(
        val path: Path2,
        val shape: GraphData.LineStyle,
        val color: Color
    )

    data class GradientPath(
        val path: Path2,
        val color: Color
    )
}
