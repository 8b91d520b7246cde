package unnamed

/**
 * Sentinel stored as a next reference to mark the list closed; always compared by identity.
 */
internal val closed = Symbol("CLOSED")

/**
 * Follows the next references starting from this node and returns the last one:
 * either the node whose next is [closed], or a node without a next node
 * for which [ListNode.isTail] returns true.
 */
internal fun <N : ListNode<N>> N.findLastSegment(): N {
    var cur = this
    // If next is null and the node is not a tail, the loop reads next again until one appears.
    while (true) {
        val n = cur.getNext()
        when {
            n === closed -> return cur
            n != null -> cur = n as N
            else ->
                if (cur.isTail()) return cur
        }
    }
}

/**
 * Finds the segment with the specified [id], starting from this segment and moving
 * forward along the next references, passing over segments that are removed.
 *
 * If there is no next segment, one is created with [createNewSegment] and linked
 * after the current one; if linking fails the search retries. When the current
 * segment turns out to be removed after linking, it is removed from the list.
 *
 * Returns [closed] if a closed segment is reached, otherwise the found segment,
 * both wrapped in [SegmentOrClosed].
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <S : Segment<S>> S.getSegment(id: Long, createNewSegment: (id: Long, prev: S?) -> S): SegmentOrClosed<S> {
    var cur: S = this
    // The result has an id of at least the requested one, and can be larger when removed segments
    // are skipped.
    while (cur.segmentId < id || cur.getRemoved()) {
        val next = cur.getNext()
        if (next === closed) return SegmentOrClosed(closed)
        when {
            next != null -> cur = next as S
            else -> {
                // New segments take the next id, so linked ids rise by one.
                val new = createNewSegment(cur.segmentId + 1, cur)
                // A failed swap means another caller linked a next first; the loop reads it on the
                // next pass.
                if (cur.casNext(new)) {
                    if (cur.getRemoved()) cur.remove()

                    cur = new
                } else
                    continue
            }
        }
    }
    return SegmentOrClosed(cur)
}
