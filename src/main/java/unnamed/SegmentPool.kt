package unnamed

import java.util.concurrent.atomic.AtomicReference

public object SegmentPool {
	/**
	 * The maximum number of bytes kept per bucket: at most 64 KiB of reusable data.
	 */
	private val MAX_SIZE = 64 * 1024

	/**
	 * Scales the number of buckets to the current number of processors in the system.
	 *
	 * Each bucket holds at most [MAX_SIZE] bytes.
	 */
	private val bucketCount: Int =
		Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

	private val buckets: Array<AtomicReference<Segment?>> = Array(bucketCount) { AtomicReference() }

	private fun currentBucket(): AtomicReference<Segment?> {
		// highestOneBit makes bucketCount a power of two, so this mask works. With 4 processors, 7
		// rounds down to 4 buckets and the mask is 3.
		val mask = (bucketCount - 1).toLong()
		// Threads with ids 5 and 9 share bucket 1 when there are 4 buckets.
		val index = (Thread.currentThread().id and mask).toInt()
		return buckets[index]
	}

	@JvmStatic
	public fun recycle(segment: Segment) {
		// Only detached segments may be pooled.
		require(segment.next == null && segment.prev == null) { "Failed requirement." }

		if (segment.shared) return // This segment cannot be recycled.

		val currentBucket = currentBucket()

		// Swapping in LOCK locks this bucket. Under contention the segment is dropped rather than
		// waited on.
		val oldNext = currentBucket.getAndSet(LOCK)

		if (oldNext === LOCK) {
			// Another thread holds the lock, so the segment is dropped. Return.
			return
		}

		// The head's limit holds the bucket's running byte total. An empty bucket counts as 0.
		val limit = oldNext?.limit ?: 0
		// A bucket is full at 65536 bytes, which is eight segments.
		if (limit >= MAX_SIZE) {
			// This bucket is full. Release lock and return.
			currentBucket.set(oldNext)
			return
		}

		// Pushing onto the head raises the total. The third pooled segment carries a limit of
		// 24576.
		segment.next = oldNext
		segment.pos = 0
		// Each pooled segment adds 8192 bytes to the running total.
		segment.limit = limit + 8192
		// Publishing the new head also releases the lock.
		currentBucket.set(segment)
	}

	/**
	 * Removes a reusable segment from the pool.
	 *
	 * @return either a reusable segment from the pool, or a new detached segment if the pool didn't
	 *     have a usable segment.
	 */
	@JvmStatic
	public fun take(): Segment {
		val currentBucket = currentBucket()

		val first = currentBucket.getAndSet(LOCK)

		// Under contention, take allocates a fresh segment instead of waiting.
		if (first === LOCK) {
			return Segment()
		} else if (first == null) {
			// We did not acquire a segment, we're allocating a new one.
			currentBucket.set(null)
			return Segment()
		} else {
			// Popping the head also releases the lock.
			currentBucket.set(first.next)
			first.next = null
			// The limit is cleared because it held the pool's running total, not data.
			first.limit = 0
			return first
		}
	}

	/** A sentinel segment to indicate that the linked list is currently being modified. */
	private val LOCK = Segment(ByteArray(0), 0, 0, false, false)
}
