/*
 * Abstract car-app screen that holds a caller-supplied coroutine scope and also acts as a
 * lifecycle observer and RepositoryProvider.
 */
package unnamed

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.CoroutineScope

abstract class CoroutineScopedScreen(carContext: CarContext, val coroutineScope: CoroutineScope)
    : Screen(carContext), DefaultLifecycleObserver, RepositoryProvider
