/*
 * Declares one conversion from an Amplitude value to an AmplitudeEvent.
 */
package unnamed

interface AmplitudeMapper {
    fun map(amplitude: Amplitude): AmplitudeEvent
}
