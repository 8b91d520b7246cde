package unnamed

/**
 * The map screen's own view model, as MapFragment declares it. MapFragment reads no member of
 * it.
 */
abstract class MapScreenViewModel : BaseViewModel()
