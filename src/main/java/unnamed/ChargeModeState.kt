/*
 * Wraps an Int charge-mode code in an inline value class; the public idle, charging, paused and
 * finished getters return the private constants coded 0, 1, 2 and 4.
 */
package unnamed

@JvmInline
value class ChargeModeState(

  private val value: Int
) {
  companion object {

    val idle: ChargeModeState get() = IDLE

    val charging: ChargeModeState get() = CHARGING

    val finished: ChargeModeState get() = FINISHED

    val paused: ChargeModeState get() = PAUSED

    private val IDLE = ChargeModeState(value = 0)

    private val CHARGING = ChargeModeState(value = 1)

    private val PAUSED = ChargeModeState(value = 2)

    private val WAITING = ChargeModeState(value = 3)

    private val FINISHED = ChargeModeState(value = 4)

  }
}
