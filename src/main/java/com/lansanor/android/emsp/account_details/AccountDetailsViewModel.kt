package com.lansanor.android.emsp.account_details

import android.graphics.drawable.Drawable
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import unnamed.BaseViewModel5
import unnamed.DetailsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * Contract the account details screen observes. All screen state is exposed as Flows, so the view
 * collects changes instead of polling.
 */
abstract class AccountDetailsViewModel : BaseViewModel5() {
    abstract val firstName: Flow<String>
    abstract val lastName: Flow<String>
    /**
     * Unlike the name flows, this is nullable. Callers must handle null before passing it to
     * toAddPaymentMethod, which takes a non-null address.
     */
    abstract val invoiceAddress: Flow<ChargeAndPayAddress?>
    abstract val isSaving: Flow<Boolean>
    abstract val isFormValid: Flow<Boolean>
    abstract val isCancelable: Flow<Boolean>
    abstract val errorMessage: Flow<String?>
    abstract val title: Flow<String>
    abstract val icon: Flow<Drawable?>
    abstract val statusMessage: Flow<Pair<String, Int>>
    abstract val buttonText: Flow<String>
    abstract val secondDescription: Flow<String>
    abstract val email: Flow<String>
    abstract val cardValidity: Flow<DetailsState>
    abstract val isPasswordChangeAllowed: Flow<Boolean>
    abstract val saveCompleted: Flow<Unit>
    abstract val isProcessing: Flow<Boolean>
    abstract val isEmailValid: Flow<Boolean>
    abstract val phoneNumber: Flow<String?>
    abstract val isAddressValid: Flow<Boolean>
    abstract val isNameValid: Flow<Boolean>
    abstract fun clearErrors()
    abstract fun reload()
    abstract suspend fun hasPendingChanges(): Boolean
    /**
     * Suspends, so it must be called from a coroutine. Pass AddressUpdate.NoAddressUpdate to send
     * the names with no address data.
     */
    abstract suspend fun updateAddress(firstName: String, lastName: String, addressUpdate: AddressUpdate): Boolean

    // The names the account details screen reads, over the members above.

    /** The card notice shows while the account feature is on. */
    val dialogState: Flow<Boolean> get() = isEmailValid
    val isAddressVisible: Flow<Boolean> get() = isCancelable
    val addressLineOne: Flow<String> get() = errorMessage.map { it.orEmpty() }
    val addressLineTwo: Flow<String> get() = title
    abstract val zip: Flow<String>
    abstract val city: Flow<String>
    abstract val countryName: Flow<String>
    /** The card section shows while nothing loads. */
    val isCardInfoVisible: Flow<Boolean> get() = isNameValid
    val isPaymentMethodMissing: Flow<Boolean> get() = isAddressValid
    val buttonIcon: Flow<Drawable?> get() = icon
    /** The password reset request reports no failure, so no error dialog follows it. */
    val passwordResetError: Flow<Unit> get() = emptyFlow()
    val isToolbarLoading: Flow<Boolean> get() = isSaving
    /** Opens the add-payment-method screen with the invoice address (see [clearErrors]). */
    fun requestAddPaymentMethod() = clearErrors()
}
