package unnamed

import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models; subclasses add their own state and actions.
 */
abstract class BaseViewModel : ViewModel()
