package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.Flow

/** Shows [view] while [flow] holds true, hides it (GONE) otherwise. */
fun Fragment.observeAndBindVisibility(flow: Flow<Boolean>, view: View) = bindVisibility(flow, view)

/** Shows [progressBar] while [flow] holds true, hides it (GONE) otherwise. */
fun Fragment.bindProgress(flow: Flow<Boolean>, progressBar: ProgressBar) = bindVisibility(flow, progressBar)

/** Navigates with [directions] from this fragment; an action the current screen lacks is ignored. */
fun Fragment.navigateTo(directions: NavDirections) = findNavController().navigateTo(directions, false)

/** [navigateTo] under the name the charger settings screen calls it by. */
fun NavController.navigateDirections(directions: NavDirections, singleTop: Boolean) = navigateTo(directions, singleTop)

/** Shows [view] while [flow] holds true, hides it (GONE) otherwise. */
fun Fragment.bind(flow: Flow<Boolean>, view: View) = bindVisibility(flow, view)

/** The view binding of this fragment's view, made by [bind] (see [viewBinding]). */
fun <T : ViewBinding> Fragment.getBindingOf(bind: (View) -> T): FragmentViewBindingDelegate<T> = viewBinding(bind)

/** Focuses this view and opens the soft keyboard for it. */
fun View.openKeyboard() {
    requestFocus()
    context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** The Koin scope the fragment's view models are resolved in. */
@OptIn(KoinInternalApi::class)
fun Fragment.fragmentScope(): Scope = getKoinScope()

/** Resolves the Koin view model [vmClass] in [viewModelStore], made with [parameters]. */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: ParametersDefinition? = null,
): T = org.koin.androidx.viewmodel.resolveViewModel(vmClass, viewModelStore, key, extras, qualifier, scope, parameters)

/** Removes the icons of this text view. */
fun TextView.clearIcon() = setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

/** Shows the drawable [icon] at the start of this text view. */
fun TextView.showIcon(@DrawableRes icon: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)

/** Directions to the alert dialog with [title], [description] and one [button]. */
fun Context.infoArguments(title: String, description: String, button: String): NavDirections =
    infoDialogDirections(title, description, button, R.id.alertCustomDialog)

/** A parameter of a deep link: its [NamedParam.name] and [NamedParam.value]. */
typealias DeepLinkArg = NamedParam

/** The legal menu helpers called from Java-style code. */
object LegalMenuHelper {
    /** Opens the legal menu when [view] is clicked (see [setupMenuOnClick]). */
    fun setupMenuOnClick(view: View) = view.setupMenuOnClick()
}
