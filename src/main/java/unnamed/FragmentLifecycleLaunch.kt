package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [block] each time the fragment's view is paused. Call from onViewCreated. */
fun Fragment.launchOnPause(block: () -> Unit) {
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) = block()
    })
}

/** Runs [block] once, when the fragment's view is destroyed. Call from onViewCreated. */
fun Fragment.launchOnDestroy(block: () -> Unit) {
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = block()
    })
}
