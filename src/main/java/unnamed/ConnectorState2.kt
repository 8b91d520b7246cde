/*
 * Wraps an Int connector state code with named constants: Idle is 0, Charging through Error are 1
 * to 4, Unknown is 5 and Offline is 6.
 */
package unnamed

@JvmInline
value class ConnectorState2(
    private val value: Int,
) {

    companion object {

        val Charging = ConnectorState2(1)

        val Paused = ConnectorState2(2)
        val Finished = ConnectorState2(3)
        val Error = ConnectorState2(4)

        val Idle = ConnectorState2(0)

        val Offline = ConnectorState2(6)
        val Unknown = ConnectorState2(5)

    }

}
