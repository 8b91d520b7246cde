package unnamed

import android.view.View
import coil.size.Dimension
import android.view.ViewGroup
import android.view.ViewTreeObserver
import coil.size.Size
import coil.size.SizeResolver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resolves a [Size] from a view's layout params and measured size.
 *
 * A dimension whose layout size is WRAP_CONTENT is undefined. The size is unknown while neither
 * the layout size nor the measured view size is larger than the padding.
 *
 * [ViewSizes.awaitSize] then waits until either:
 *
 *      The view reports a size on a pre-draw pass.
 *      The coroutine is cancelled.
 */
interface SizedView<out T : View> : SizeResolver {
    val view: T

    // Whether padding is subtracted from the resolved dimensions.
    fun includesPadding(): Boolean

    /**
     * Measures once from layout params, padding and current view size; awaitSize waits for a
     * pre-draw pass when that gives no size.
     */
    object ViewSizes {

        fun <T : View> getViewSize(sizedView: SizedView<T>): Size? {

            return measure(sizedView)
        }

        fun <T : View> removeListener(
            sizedView: SizedView<T>,
            observer: ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener
        ) {
            removeOnPreDraw(sizedView, observer, listener)
        }

        private fun <T : View> resolveDimension(
            sizedView: SizedView<T>,
            layoutSize: Int,
            viewSize: Int,
            padding: Int
        ): Dimension? {
            // WRAP_CONTENT leaves the dimension undefined; otherwise use the layout size,
            // then the measured view size, once either exceeds the padding.
            return when {
                // Checked first because WRAP_CONTENT is negative and would otherwise fall through
                // to the measured size.
                layoutSize == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
                // MATCH_PARENT is also negative, so it skips this branch and uses the measured
                // size. Example: layout width 300 with padding 20 on each side gives 260.
                layoutSize > padding -> createDimension(layoutSize - padding)
                // Zero or padding-only sizes (view not laid out yet) give null, meaning unknown
                // rather than zero.
                viewSize > padding -> createDimension(viewSize - padding)
                else -> null
            }
        }

        private fun <T : View> resolveHeight(sizedView: SizedView<T>): Dimension? {
            return resolveDimension(sizedView,
                layoutSize = sizedView.view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
                viewSize = sizedView.view.height,
                padding = if (sizedView.includesPadding()) sizedView.view.paddingTop + sizedView.view.paddingBottom else 0
            )
        }

        private fun <T : View> measure(sizedView: SizedView<T>): Size? {
            // Both dimensions must be known; one unknown dimension makes the whole size unknown.
            val widthPx = resolveWidth(sizedView) ?: return null
            val heightPx = resolveHeight(sizedView) ?: return null

            return Size(widthPx, heightPx)
        }

        private fun <T : View> resolveWidth(sizedView: SizedView<T>): Dimension? {
            return resolveDimension(sizedView,
                layoutSize = sizedView.view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                viewSize = sizedView.view.width,
                padding = if (sizedView.includesPadding()) sizedView.view.paddingLeft + sizedView.view.paddingRight else 0,
            )
        }

        // A dead observer can no longer be used, so fall back to the view's current one.
        private fun <T : View> removeOnPreDraw(
            sizedView: SizedView<T>,
            observer: ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener
        ) {
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            } else {
                sizedView.view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }

        suspend fun <T : View> awaitSize(sizedView: SizedView<T>): Size? {
            // Returns without suspending or registering a listener when the size is already known.
            val immediateSize = measure(sizedView)
            if (immediateSize != null) return immediateSize

            return suspendCancellableCoroutine { cont ->
                val observer = sizedView.view.viewTreeObserver
                val listener = object : ViewTreeObserver.OnPreDrawListener {
                    // Guards against resuming twice if another pre-draw pass reaches the listener
                    // before removal takes effect.
                    private var resumed = false

                    override fun onPreDraw(): Boolean {
                        val size = getViewSize(sizedView)
                        if (size != null) {
                            removeListener(sizedView, observer, this)
                            if (!resumed) {
                                resumed = true
                                cont.resume(size)
                            }
                        }

                        // Don't cancel the current draw.
                        return true
                    }
                }

                observer.addOnPreDrawListener(listener)

                // Without this a cancelled wait would leave the listener on the view's observer.
                cont.invokeOnCancellation {
                    removeListener(sizedView, observer, listener)
                }
            }
        }
    }
}
