/*
 * Holds the single outcome of loading a Lottie composition, either a composition or an error, in
 * Compose state so that readers recompose when it changes. setComposition and setError are
 * synchronized. Each one writes only while neither a value nor an error is stored, so the first
 * outcome wins and later calls are ignored. That same first outcome also completes
 * compositionDeferred, normally or exceptionally, so coroutines can await it.
 */
package unnamed

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import com.airbnb.lottie.LottieComposition
import kotlinx.coroutines.CompletableDeferred

class CompositionHolder : CompositionResult {
    private val compositionDeferred = CompletableDeferred<LottieComposition>()

    private val compositionState = mutableStateOf<LottieComposition?>(null)

    override val value: LottieComposition?
        get() = compositionState.value

    private val isEmptyState = derivedStateOf { value == null && error == null }

    private val isNotEmptyState = derivedStateOf { value != null || error != null }

    val error: Throwable?
        get() = errorState.value

    private val errorState = mutableStateOf<Throwable?>(null)

    private val hasErrorState = derivedStateOf { error != null }

    override fun hasValue(): Boolean {
        return hasValueState.value
    }

    private val hasValueState = derivedStateOf { value != null }

    private fun updateError(e: Throwable) {
        errorState.value = e
    }

    private fun updateComposition(composition: LottieComposition?) {
        compositionState.value = composition
    }

    @Synchronized
    fun setComposition(composition: LottieComposition) {
        // isNotEmpty turns true once either slot is filled. For example, a composition that
        // arrives after setError has run is dropped, and the deferred stays failed.
        if (!isNotEmpty()) {
            updateComposition(composition)
            compositionDeferred.complete(composition)
        }
    }

    override fun isNotEmpty(): Boolean {
        return isNotEmptyState.value
    }

    @Synchronized
    fun setError(error: Throwable) {
        if (!isNotEmpty()) {
            updateError(error)
            compositionDeferred.completeExceptionally(error)
        }
    }
}
