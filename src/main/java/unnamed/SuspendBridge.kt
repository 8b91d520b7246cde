package unnamed

/**
 * Passes this modifier and spec unchanged to SuspendDelegate.delegate, returning its result.
 */
suspend fun PointerModifier.delegateSuspend(
    spec: DelegateSpec
) = SuspendDelegate.delegate(this, spec)
