/*
 * Draws a painter as an icon. A tint equal to the unspecified color gives no color filter,
 * otherwise a tint filter; a non-null description adds content-description and icon-role
 * semantics, and a null one adds none. A painter whose intrinsic size is unspecified, or infinite
 * in both dimensions, gets iconModifier so it still has a size.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

private val iconModifier: Modifier = androidx.compose.foundation.layout.j0.r(Modifier, IconSizeDefaults.instance.defaultSize())

@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Long = ContentColorLocals.localContentColor().current.packedValue()
) {
    // Keyed on tint, so the filter is rebuilt only when the tint changes.
    val colorFilter = remember(tint) {
        if (Color2.valuesEqual(tint, Color2.Companion.unspecified)) {
            null
        } else {
            NativeColorFilterWrapper.tint(tint)
        }
    }
    val semantics = if (contentDescription != null) {
        SemanticsModifiers.semantics(Modifier) { receiver ->
            SemanticsPropertySetters.setContentDescription(receiver, contentDescription)
            SemanticsPropertySetters.setRole(receiver, SemanticsRole.iconRole())
        }
    } else {
        Modifier
    }
    androidx.compose.foundation.layout.h.a(
        androidx.compose.ui.draw.d.b(
            painterModifier(androidx.compose.ui.graphics.b.d(modifier), painter),
            painter,
            contentScale = ContentScaling.iconScale(),
            colorFilter = colorFilter
        ).then(semantics)
    )
}

private fun painterModifier(modifier: Modifier, painter: Painter): Modifier {
    // The caller's modifier is kept unchanged when the intrinsic size is usable; a size infinite
    // in width only still counts as usable, since both dimensions must be infinite to fall back to
    // iconModifier.
    return modifier.then(
        if (!SizeValue.valuesEqual(painter.getIntrinsicSize(), SizeValue.Companion.unspecified) && !isUnspecifiedSize(painter.getIntrinsicSize())) {
            Modifier
        } else {
            iconModifier
        }
    )
}

private fun isUnspecifiedSize(size: Long): Boolean {
    return java.lang.Float.isInfinite(SizeValue.width(size)) && java.lang.Float.isInfinite(SizeValue.height(size))
}
