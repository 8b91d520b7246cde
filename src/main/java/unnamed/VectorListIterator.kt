/*
 * Iterates a list split into a trie holding rootSize(size) elements, followed by a tail array. It
 * delegates to a trie iterator for the first part and indexes tail directly after it.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.rootSize

internal class VectorListIterator<T>(
  root: Array<Any?>,
  private val tail: Array<T>,
  startIndex: Int,
  size: Int,
  trieHeight: Int
) : ListIteratorBase<T>(startIndex, size) {
  private val trieIterator: VectorTrieIterator<T> = rootSize(size).let { rootSize ->
    VectorTrieIterator(
      root,
      startIndex.coerceAtMost(rootSize),
      rootSize,
      trieHeight
    )
  }

  override fun previous(): T {
    checkHasPrevious()

    // Example: with a trie size of 32 and index 34, the previous element is tail[1].
    if (index > trieIterator.size) {
      index--
      return tail[index - trieIterator.size]
    } else {
      index--
      return trieIterator.previous()
    }
  }

  override fun next(): T {
    checkHasNext()

    if (trieIterator.hasNext()) {
      index++
      return trieIterator.next()
    } else {
      return tail[index++ - trieIterator.size]
    }
  }
}
