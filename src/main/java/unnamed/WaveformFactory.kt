package unnamed

/**
 * [ws9] that builds a [pf] from the [bi1] data of a [c8]
 */
internal class WaveformFactory : ws9 {
    override fun a(amplitude: c8): ns9 {
        // Throws ClassCastException when the [c8] data is not a [bi1].
        val amplitudeData = amplitude.g() as bi1
        val frame = amplitudeData.s()
        val rssi = amplitudeData.a()
        val amplitudeThreshold = amplitudeData.g()
        val maxAmplitude = amplitudeThreshold.a(amplitude)
        return pf(frame, rssi, maxAmplitude)
    }
}
