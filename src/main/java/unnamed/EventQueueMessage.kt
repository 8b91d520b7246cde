/*
 * Pairs a Source event with an inForeground flag.
 */
package unnamed

data class EventQueueMessage(
  val event: Source,
  val inForeground: Boolean,
)
