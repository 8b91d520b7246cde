/*
 * Fixed lookup from transition type keys to the spec used for the Adjust and Default types.
 */
package unnamed

object TransitionSpecRegistry {

    val transitionSpecs: Map<TransitionSpecKey, TransitionSpec> = mapOf(
        TransitionSpecKey(TransitionType.Adjust) to AdjustAnalyticsProvider(),
        TransitionSpecKey(TransitionType.Default) to DefaultTransitionSpec()
    )

}
