/*
 * Provides a shared empty int array and creates new mutable int sets.
 */
package unnamed

import androidx.collection.MutableIntSet

private val EMPTY_LIST = MutableIntSet(0)
private val EMPTY_INTS = intArrayOf()
fun createList() = MutableIntSet()
val emptyInts: IntArray
    get() = EMPTY_INTS
