package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The coroutine scope of the car screens: their searches and stored-filter writes outlive a
 * single screen, so one scope on the main thread serves every car session.
 */
class CarSessionDependency : CoroutineScope by MainScope()

