package unnamed

/**
 * Actions from the debug options list to its option screens: each one is the R.id entry of the same name.
 */
object DebugActionIds {
    const val actionFifthOption = R.id.actionFifthOption
    const val actionFirstOption = R.id.actionFirstOption
    const val actionFourthOption = R.id.actionFourthOption
    const val actionSecondOption = R.id.actionSecondOption
    const val actionSixthOption = R.id.actionSixthOption
    const val actionThirdOption = R.id.actionThirdOption
}
