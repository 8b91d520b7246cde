/*
 * Builds a scrolling modifier by wrapping the given modifier twice and passing it, with the scroll
 * spec, orientation, flags, fling behavior and interaction source, to one gestures call.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun scrollingContainer(
    modifier: d46,
    scrollSpec: yz8,
    orientation: i17,
    enabled: Boolean,
    reverseDirection: Boolean,
    flingBehavior: ro3,
    interactionSource: pi6?,
    overscrollEffect: y70? = null
): d46 {
    // The same overscroll value is used both in the wrapped modifier and as a separate argument
    // below.
    val overscroll = xz8.b()
    return androidx.compose.foundation.gestures.d.f(
        g47.a(
            e51.a(modifier, orientation),
            overscroll
        ),
        scrollSpec,
        orientation,
        overscroll,
        enabled,
        xz8.c(zg1.k().current, orientation, reverseDirection),
        flingBehavior,
        interactionSource,
        overscrollEffect
    )
}
