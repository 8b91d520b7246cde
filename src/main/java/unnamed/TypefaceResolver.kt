/*
 * Turns a typeface request into an immutable result, picking the creation path from the request's
 * font family. A null family, the default family and ThemeColor go through one platform resolver
 * from FontResolverFactory. ResourceFontFamily builds from its own typeface, and any other family
 * yields null.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.DefaultFontFamily
import androidx.compose.ui.text.font.PlatformFontLoader
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.AndroidTypeface

internal class TypefaceResolver {

    /**
     * Created once per instance and reused for every resolve call.
     */
    private val platformTypefaceResolver = FontResolverFactory.create()

    fun resolve(
        typefaceRequest: TypefaceRequest,
        platformFontLoader: PlatformFontLoader,
        onAsyncCompletion: (TypefaceResult.Immutable) -> Unit,
        createDefaultTypeface: (TypefaceRequest) -> Any
    ): TypefaceResult? {
        val fontFamily = typefaceRequest.fontFamily

        val typeface: Typeface = when {
            // Null is treated the same as DefaultFontFamily; only weight and style are used.
            fontFamily == null || fontFamily is DefaultFontFamily -> {
                platformTypefaceResolver.defaultTypeface(
                    typefaceRequest.fontWeight,
                    typefaceRequest.fontStyle
                )
            }

            fontFamily is ThemeColor -> {
                platformTypefaceResolver.typefaceFor(
                    fontFamily,
                    typefaceRequest.fontWeight,
                    typefaceRequest.fontStyle
                )
            }

            // Casts the family's typeface to AndroidTypeface. Only this branch also passes
            // fontSynthesis.
            fontFamily is ResourceFontFamily -> {
                (fontFamily.typeface as AndroidTypeface).createTypeface(
                    typefaceRequest.fontWeight,
                    typefaceRequest.fontStyle,
                    typefaceRequest.fontSynthesis
                )
            }

            else -> {
                // Returns directly from resolve, skipping the Immutable wrapping below.
                return null
            }
        }
        return TypefaceResult.Immutable(typeface)
    }
}
