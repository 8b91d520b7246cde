package unnamed

import kotlinx.coroutines.sync.Mutex

/**
 * Creates [Mutex] instance.
 * @param locked initial state of the mutex.
 */
public fun Mutex(locked: Boolean = false): Mutex = kotlinx.coroutines.sync.Mutex(locked)

/**
 * Token used when a lock has no owner.
 */
public val NoOwner: Symbol = Symbol("NO_OWNER")

/**
 * A private marker symbol that is not reachable outside this file.
 */
private val ALREADY_LOCKED_BY_OWNER = Symbol("ALREADY_LOCKED_BY_OWNER")
