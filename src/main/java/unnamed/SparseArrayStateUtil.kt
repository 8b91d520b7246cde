package unnamed

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup

/**
 * Saves and restores the states of a view group's children in an array of its own, so that two
 * groups whose children share ids keep separate values.
 */
object SparseArrayStateUtil {
    fun save(group: ViewGroup): SparseArray<Parcelable> {
        val states = SparseArray<Parcelable>()
        for (index in 0 until group.childCount) {
            group.getChildAt(index).saveHierarchyState(states)
        }
        return states
    }

    fun restore(group: ViewGroup, states: SparseArray<Parcelable>) {
        for (index in 0 until group.childCount) {
            group.getChildAt(index).restoreHierarchyState(states)
        }
    }
}
