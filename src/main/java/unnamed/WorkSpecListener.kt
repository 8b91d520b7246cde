/*
 * Callbacks for when a work spec finishes, given its ID, or is stopped.
 */
package unnamed

interface WorkSpecListener {
	fun onWorkSpecFinished(workSpecId: String)

	fun onWorkSpecStopped()
}
