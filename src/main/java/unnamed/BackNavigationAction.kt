/*
 * Lists the two ways a back action can end: popping the back stack or finishing.
 */
package unnamed

enum class BackNavigationAction {
    POP_BACK_STACK,

    FINISH
}
