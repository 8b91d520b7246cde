package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

/**
 * A [android.text.style.CharacterStyle] which applies a [ShaderBrush]
 * to the text, typically drawn through a [androidx.compose.ui.text.AnnotatedString].
 *
 * @param shaderBrush [ShaderBrush] used to apply the span to the text.
 * @param alpha Alpha of the [shaderBrush] (applied to all colors)
 */
class ShaderBrushSpan(
    val shaderBrush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    private val sizeState = mutableStateOf(Size.Unspecified)

    /**
     * The shader is rebuilt only when size changes. An unspecified or empty size gives a null
     * shader, so the text draws without the brush.
     */
    private val shaderState = derivedStateOf {
        if (size == Size.Unspecified || size.isEmpty()) null else shaderBrush.createShader(size)
    }

    var size: Size
        get() = sizeState.value
        set(value) { sizeState.value = value }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.setClampedAlpha(alpha)
        // Reading the derived state here creates the shader lazily on the first draw after a size
        // change.
        textPaint.shader = shaderState.value
    }

}
