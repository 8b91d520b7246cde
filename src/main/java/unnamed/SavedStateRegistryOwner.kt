/*
 * A lifecycle owner that also supplies a SavedStateRegistry through an explicit getter.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

interface SavedStateRegistryOwner : LifecycleOwner {

    fun getSavedStateRegistry(): SavedStateRegistry
}
