package unnamed

/**
 * Illustrations of the pairing dialogs; each one is a raw Lottie resource.
 */
object PairingDialogRes {
    const val exitPairing = R.raw.exit_pairing_animation
}
