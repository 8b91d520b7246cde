/*
 * Models a load state: either loading, or loaded with text, a status colour, an outline flag and
 * an optional icon extra with its own colours.
 */
package unnamed

internal sealed class LoadState4 {
    data object Loading : LoadState4()

    data class Loaded(
        val text: UiText,
        val statusColour: PageSizeSpec,
        val statusOutlined: Boolean = false,
        val extra: Extra? = null
    ) : LoadState4() {
        data class Extra(
            val icon: Int,
            val text: UiText,
            val foreground: PageSizeSpec,
            val background: PageSizeSpec
        )
    }
}
