/*
 * Contract for receiving a segment together with its index.
 */
package unnamed

internal interface SegmentHandler {

    fun handleSegment(segment: Segment<*>, index: Int)
}
