package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import androidx.fragment.app.Fragment
import unnamed.BaseViewModel
import unnamed.ComponentScopes
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.CustomerDetailsForm
import unnamed.KoinViewModelFactory
import unnamed.ValueHolder
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the [CustomerDetailsForm] view model for [fragment] in the store of the owner given by
 * [storeOwnerProvider]. Falls back to the fragment's default creation extras when there is no
 * [extrasProvider] or it yields nothing.
 */
class SubscriptionFlowStepThreeFragmentViewModelProducer(
	private val fragment: Fragment,
	private val qualifier: ValueHolder?,
	private val storeOwnerProvider: () -> ViewModelStoreOwner,
	private val extrasProvider: (() -> CreationExtras?)?,
	private val parametersProvider: () -> Any?
) : () -> BaseViewModel {

	/**
	 * Each call re-reads the store owner and extras, so the view model goes into whichever store
	 * the provider returns at that moment.
	 */
	override fun invoke(): BaseViewModel {
		val vmStore = storeOwnerProvider().viewModelStore
		val finalExtras: CreationExtras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
		// The qualifier and parameters pass through unchanged. The scope always comes from the
		// fragment, even when the store comes from another owner.
		return KoinViewModelFactory.resolveViewModel(
			CustomerDetailsForm::class,
			vmStore,
			null,
			finalExtras,
			qualifier,
			ComponentScopes.scopeOf(fragment),
			parametersProvider
		)
	}
}
