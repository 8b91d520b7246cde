package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Fragment property delegate for a view binding: binds the fragment's view with
 * [viewBindingFactory] on first read and keeps the binding until the view is destroyed, so the
 * next view (after the fragment comes back from the back stack) is bound afresh.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: viewBindingFactory(thisRef.requireView()).also { binding = it }
}

/** `private val binding by viewBinding(FragmentFooBinding::bind)` */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, bind)

/** Java-style entry points to the same delegate. */
object ViewBindingDelegates {

    fun <T : ViewBinding> create(caller: Fragment, viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> =
        FragmentViewBindingDelegate(caller, viewBindingFactory)

    fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T): FragmentViewBindingDelegate<T> =
        FragmentViewBindingDelegate(fragment, bind)
}
