package unnamed

/**
 * Either pop the back stack or finish the host.
 */
internal enum class BackNavigationAction {
    POP_BACK_STACK,

    FINISH
}
