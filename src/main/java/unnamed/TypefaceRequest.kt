package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

/**
 * Represents a request to load a typeface.
 */
internal data class TypefaceRequest(
    /**
     * Font family requested.
     */
    val fontFamily: FontFamily?,

    /**
     * Font weight of the typeface.
     */
    val fontWeight: FontWeight,

    /**
     * @see FontStyle
     */
    val fontStyle: FontStyle,

    /**
     * @see FontSynthesis
     */
    val fontSynthesis: FontSynthesis,

    /**
     * Cache key of the resource loader which handles this request.
     */
    val resourceLoaderCacheKey: Any?
)
