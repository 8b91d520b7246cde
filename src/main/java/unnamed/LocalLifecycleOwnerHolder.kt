package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

/**
 * The [ProvidableCompositionLocal] of a [LifecycleOwner]: the one from androidx.compose.ui
 * if it can be loaded, otherwise a new one without a default value.
 */
internal val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
    loadLocalLifecycleOwner()
        ?: staticCompositionLocalOf {
            // Reading the fallback local with no provider in scope throws IllegalStateException.
            error(
                "CompositionLocal LocalLifecycleOwner not present",
            )
        }

/**
 * Try to load [ProvidableCompositionLocal] defined in androidx.compose.ui artifact,
 * if it is not found or is deprecated, returns null.
 */
@Suppress("UNCHECKED_CAST")
private fun loadLocalLifecycleOwner(): ProvidableCompositionLocal<LifecycleOwner>? {
    return try {
        val clazz = LifecycleOwner::class.java.classLoader!!.loadClass(
            "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt",
        )
        val method = clazz.getMethod(
            "getLocalLifecycleOwner",
        )
        val isDeprecated = method.annotations.any {
            it is Deprecated
        }
        // A deprecated accessor is treated as absent, so the fallback local is used instead.
        if (isDeprecated) return null

        // The cast is unchecked on the type argument. A value that is not a
        // ProvidableCompositionLocal yields null.
        method.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
    } catch (ignored: Throwable) {
        null
    }
}
