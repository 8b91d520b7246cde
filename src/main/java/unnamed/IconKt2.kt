package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter

private val iconModifier: Modifier2 = androidx.compose.foundation.layout.j0.r(Modifier2, IconSizeDefaults.instance.defaultSize())

@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier2 = Modifier2,
    tint: Long = ContentColorLocals.localContentColor().current.packedValue()
) {
    // Remembered per tint, so the filter is rebuilt only when the tint changes. An unspecified
    // tint gives no filter, and the painter keeps its own colors.
    val colorFilter = remember(tint) {
        if (Color2.valuesEqual(tint, Color2.Companion.unspecified)) {
            null
        } else {
            NativeColorFilterWrapper.tint(tint)
        }
    }
    // The description and icon role are added only for a non-null description. Null adds no
    // semantics.
    val semantics = if (contentDescription != null) {
        SemanticsModifiers.semantics(Modifier2) { receiver ->
            SemanticsPropertySetters.setContentDescription(receiver, contentDescription)
            SemanticsPropertySetters.setRole(receiver, SemanticsRole.iconRole())
        }
    } else {
        Modifier2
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

/**
 * Falls back to the default icon size when the intrinsic size is unspecified or infinite in both
 * dimensions. Otherwise the painter's own size is kept.
 */
private fun painterModifier(modifier: Modifier2, painter: Painter): Modifier2 {
    return modifier.then(
        if (!SizeValue.valuesEqual(painter.getIntrinsicSize(), SizeValue.Companion.unspecified) && !isUnspecifiedSize(painter.getIntrinsicSize())) {
            Modifier2
        } else {
            iconModifier
        }
    )
}

private fun isUnspecifiedSize(size: Long): Boolean {
    // True only if both dimensions are infinite. One finite dimension returns false.
    return java.lang.Float.isInfinite(SizeValue.width(size)) && java.lang.Float.isInfinite(SizeValue.height(size))
}
