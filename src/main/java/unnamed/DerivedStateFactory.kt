/*
 * Holds shared ThreadLocalValue slots for a registry and a cached empty observer vector, and
 * offers two factories that build a DerivedState from a calculation, with or without a policy.
 */
@file:JvmName("DerivedStateFactory")

package unnamed

import androidx.compose.runtime.DerivedState
import androidx.compose.runtime.State

val registry: ThreadLocalValue<RegistryState> = ThreadLocalValue<RegistryState>()

private val emptyValuesHolder: ThreadLocalValue<ObjectVector<DerivedStateObserver>> = ThreadLocalValue<ObjectVector<DerivedStateObserver>>()

val emptyValues: ObjectVector<DerivedStateObserver>
	get() {
		// When the holder returns null, builds a zero-capacity, zero-size vector, stores it, and
		// hands back that same instance on later reads.
		val result = emptyValuesHolder.get()
		if (result != null) {
			return result
		} else {
			val vector = ObjectVector<DerivedStateObserver>(
				arrayOfNulls(0), 0
			)
			emptyValuesHolder.set(vector)
			return vector
		}
	}

fun <T> derivedStateWithPolicy(policy: StatePolicy<T>, calculation: () -> T): State<T> =
	DerivedState(calculation, policy)

fun <T> derivedState(calculation: () -> T): State<T> {
	// Passes a null policy, unlike derivedStateWithPolicy.
	return DerivedState(calculation,null)
}
