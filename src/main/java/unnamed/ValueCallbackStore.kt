/*
 * Holds Lottie dynamic-property overrides grouped by value type and pushes them onto a
 * LottieDrawable. applyTo() registers each entry's transform as a callback, and clearAll()
 * registers a null callback for the same key path and property, which clears that override in
 * Lottie. Both walk the nine lists in the same order and read the same scope and value from each
 * holder, so every cleared entry is keyed exactly as it was applied. The store does not keep the
 * drawable; the caller passes it to both methods.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.PointF
import android.graphics.Typeface
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.value.ScaleXY
import com.airbnb.lottie.value.SimpleLottieValueCallback

/**
 * Every list starts empty, so applyTo and clearAll on a new store pass nothing to the drawable.
 */
class ValueCallbackStore {
    /**
     * One list per value type keeps each holder's generic type tied to the matching
     * addValueCallback type parameter, so transform and property agree without casts.
     */
    private var integerCallbacks: List<StateHolder3<Int>> = emptyList()
    private var pointCallbacks: List<StateHolder3<PointF>> = emptyList()
    private var floatCallbacks: List<StateHolder3<Float>> = emptyList()
    private var vectorCallbacks: List<StateHolder3<ScaleXY>> = emptyList()
    private var colorFilterCallbacks: List<StateHolder3<ColorFilter>> = emptyList()
    private var arrayCallbacks: List<StateHolder3<Array<Any>>> = emptyList()
    private var typefaceCallbacks: List<StateHolder3<Typeface>> = emptyList()
    private var bitmapCallbacks: List<StateHolder3<Bitmap>> = emptyList()
    private var textCallbacks: List<StateHolder3<CharSequence>> = emptyList()

    /**
     * For every holder, scope is passed as the key path and value as the animatable property, and
     * transform is converted by toLottieValueCallback() into the callback Lottie invokes for that
     * property. The lists are read at call time, so the drawable receives whatever the store holds
     * at that moment.
     */
    fun applyTo(drawable: LottieDrawable) {
        // Apply integer callbacks
        integerCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(
                stateHolder.scope,
                stateHolder.value,
                toLottieValueCallback(stateHolder.transform)
            )
        }

        // Apply point callbacks
        pointCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(
                stateHolder.scope,
                stateHolder.value,
                toLottieValueCallback(stateHolder.transform)
            )
        }

        // Apply float callbacks
        floatCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(
                stateHolder.scope,
                stateHolder.value,
                toLottieValueCallback(stateHolder.transform)
            )
        }

        // Apply vector callbacks
        vectorCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(
                stateHolder.scope,
                stateHolder.value,
                toLottieValueCallback(stateHolder.transform)
            )
        }

        // Apply color filter callbacks
        colorFilterCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(
                stateHolder.scope,
                stateHolder.value,
                toLottieValueCallback(stateHolder.transform)
            )
        }

        // Apply array callbacks
        arrayCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(
                stateHolder.scope,
                stateHolder.value,
                toLottieValueCallback(stateHolder.transform)
            )
        }

        // Apply typeface callbacks
        typefaceCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(
                stateHolder.scope,
                stateHolder.value,
                toLottieValueCallback(stateHolder.transform)
            )
        }

        // Apply bitmap callbacks
        bitmapCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(
                stateHolder.scope,
                stateHolder.value,
                toLottieValueCallback(stateHolder.transform)
            )
        }

        // Apply text callbacks
        textCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(
                stateHolder.scope,
                stateHolder.value,
                toLottieValueCallback(stateHolder.transform)
            )
        }
    }

    /**
     * Passes a null callback for each stored key path and property. The null is cast to
     * SimpleLottieValueCallback<T>? so the compiler picks the simple-callback overload of
     * addValueCallback and infers the same T the entry was applied with.
     */
    fun clearAll(drawable: LottieDrawable) {
        // Clear integer callbacks
        integerCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(stateHolder.scope, stateHolder.value, null as SimpleLottieValueCallback<Int>?)
        }

        // Clear point callbacks
        pointCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(stateHolder.scope, stateHolder.value, null as SimpleLottieValueCallback<PointF>?)
        }

        // Clear float callbacks
        floatCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(stateHolder.scope, stateHolder.value, null as SimpleLottieValueCallback<Float>?)
        }

        // Clear vector callbacks
        vectorCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(stateHolder.scope, stateHolder.value, null as SimpleLottieValueCallback<ScaleXY>?)
        }

        // Clear color filter callbacks
        colorFilterCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(stateHolder.scope, stateHolder.value, null as SimpleLottieValueCallback<ColorFilter>?)
        }

        // Clear array callbacks
        arrayCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(stateHolder.scope, stateHolder.value, null as SimpleLottieValueCallback<Array<Any>>?)
        }

        // Clear typeface callbacks
        typefaceCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(stateHolder.scope, stateHolder.value, null as SimpleLottieValueCallback<Typeface>?)
        }

        // Clear bitmap callbacks
        bitmapCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(stateHolder.scope, stateHolder.value, null as SimpleLottieValueCallback<Bitmap>?)
        }

        // Clear text callbacks
        textCallbacks.forEach { stateHolder ->
            drawable.addValueCallback(stateHolder.scope, stateHolder.value, null as SimpleLottieValueCallback<CharSequence>?)
        }
    }
}
