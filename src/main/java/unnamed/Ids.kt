package unnamed

/**
 * Navigation ids of the Elvi pairing screen; each one is the R.id entry of the same name.
 */
object Ids {
    const val elviPairedAction = R.id.elviPairedAction
    const val errorLinkDestination = R.id.errorLinkDestination
    const val pairingExitDestination = R.id.pairingExitDestination
}
