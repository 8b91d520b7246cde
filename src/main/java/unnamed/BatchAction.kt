/*
 * Declares two batch actions, EVENT and FLUSH, which carry no data.
 */
package unnamed

enum class BatchAction {
	EVENT, FLUSH
}
