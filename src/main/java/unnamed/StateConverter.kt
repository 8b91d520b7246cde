package unnamed

import androidx.compose.runtime.saveable.SaverScope

/**
 * StateConverter describes how a piece of arbitrary state is converted to its saveable form and how
 * it is recreated from its saved state.
 */
interface StateConverter<Original : Any, Saveable : Any> {

    /**
     * Creates a saveable representation of the original value.
     *
     * @param value The state to evaluate.
     * @return A saveable representation of [value].
     */
    fun SaverScope.toSaveable(value: Original): Saveable

    /**
     * Creates an instance of the original value that [Saveable] originated from.
     *
     * @param value The saveable instance to evaluate.
     * @return An instance of the original state type.
     */
    fun fromSaveable(value: Saveable): Original?
}
