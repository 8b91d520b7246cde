package unnamed

/**
 * The app's main service, registered once for the whole app. It declares no members: parts that
 * need the app-wide instance depend on this type.
 */
interface MainService

class MainServiceImpl : MainService
