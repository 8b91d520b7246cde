package unnamed

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel as koinActivityViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * The Koin look-ups under the names the screens in this package use.
 */

/** A view model shared with the host activity, so that the pager and its pages see the same one. */
inline fun <reified T : ViewModel> Fragment.activityViewModel(): Lazy<T> = koinActivityViewModel<T>()

/** The pages of a pager share their parent's activity-scoped view model. */
inline fun <reified T : ViewModel> Fragment.parentSharedViewModel(): Lazy<T> = koinActivityViewModel<T>()

inline fun <reified T : ViewModel> Fragment.viewModelFromHostActivity(): Lazy<T> = koinActivityViewModel<T>()

/** The Koin scope of this component: its own scope if it has one, else the app's. */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.koinScope(): Scope = getKoinScope()

inline fun <reified T : Any> ComponentCallbacks.scopedInject(): T = koinScope().get()

inline fun <reified T : Any> ComponentCallbacks.get(): T = koinScope().get()
