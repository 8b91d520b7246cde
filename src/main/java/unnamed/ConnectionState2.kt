/*
 * Defines a closed set of connection states as singleton objects. The surplus variants sit under a
 * nested sealed class so that exhaustive when-expressions can match them together.
 */
package unnamed

sealed class ConnectionState2 {

  /**
   * Each toString override prints a short label instead of the default object name, so
   * LoadingState prints as Loading.
   */
  data object LoadingState : ConnectionState2() {
    override fun toString() = "Loading"
  }
  data object ErrorState : ConnectionState2() {
    override fun toString() = "Error"
  }
  data object NotConfiguredState : ConnectionState2() {
    override fun toString() = "NotConfigured"
  }
  data object NoConnectionState : ConnectionState2() {
    override fun toString() = "NoConnection"
  }

  /**
   * A single `is SurplusState` check covers all three surplus modes.
   */
  sealed class SurplusState : ConnectionState2() {
    data object SurplusOnlyState : SurplusState() {
      override fun toString() = "SurplusOnly"
    }
    data object SurplusAndGridState : SurplusState() {
      override fun toString() = "SurplusAndGrid"
    }
    data object DisabledSurplusState : SurplusState() {
      override fun toString() = "Disabled"
    }
  }
}
