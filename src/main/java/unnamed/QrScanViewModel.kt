package unnamed

/**
 * Provides an interface between user actions and QR code scan
 *
 * @param repository passed on to [PairingCodeViewModel]
 * @param subscriberCreation passed on to [PairingCodeViewModel]
 * @property dispatcherProvider provides coroutine dispatchers
 */
class QrScanViewModel(
    repository: PairChargerRepository,
    subscriberCreation: Navigator,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : PairingCodeViewModel(repository, subscriberCreation) {

    /**
     * Triggered when a pairing code was read from the QR code
     */
    override val scanSucceeded = EventChannels.createSharedFlow<Unit>()

    /**
     * Triggered when the QR code holds no pairing code or the scan is reported as failed
     */
    override val scanFailed = EventChannels.createSharedFlow<Unit>()

    /**
     * Stores QR code scan permission state of user
     */
    override val permissionState = MutableStateFlows.create(PermissionResult.Unknown)

    /**
     * Changes permission state of user
     * @param granted user permits QR code scan
     */
    override fun onPermissionResult(granted: Boolean) {
        // Any refusal maps to Declined; this never sets the state back to Unknown.
        permissionState.value = if (granted) {
            PermissionResult.Granted
        } else {
            PermissionResult.Declined
        }
    }

    /**
     * Triggers [scanFailed] event in QR code scanner screen
     */
    override fun notifyScanFailed() {
        // The Boolean result of tryEmit is ignored.
        scanFailed.tryEmit(Unit)
    }

    /**
     * Extracts the pairing code from the QR code and starts pairing with it;
     * triggers [scanFailed] if no pairing code is found
     * @param qrRawData result of QR code
     */
    override fun onQrScanned(qrRawData: String) {
        // Keeps the text after the first "%". For example, "abc%XYZ" gives "XYZ", while "abc%" or
        // text without "%" gives "", which fails the scan.
        val sanitizedCode = qrRawData.substringAfter("%", "")
        if (sanitizedCode.isNotBlank()) {
            // Success is emitted before pairing starts, so listeners get it whatever the pairing
            // outcome.
            scanSucceeded.tryEmit(Unit)
            startPairing(sanitizedCode)
        } else {
            scanFailed.tryEmit(Unit)
        }
    }

    /**
     * Starts pairing with the given code
     * @param pairingCode code to pair with
     */
    fun startPairing(pairingCode: String) {
        pair(pairingCode)
    }
}
