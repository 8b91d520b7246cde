/*
 * Shows and edits a user's name, an optional address and the state of a stored payment card, and
 * saves the edits through a Koin-provided view model. setupViews wires the toolbar and buttons,
 * and bindViewModel then pushes each view-model flow into the views for as long as the lifecycle
 * allows. Saving runs in a fixed order: onSaveClicked validates the required fields, then launches
 * saveAccountDetails, which builds an AddressUpdate and either navigates up or shows a dialog.
 * Whether the address container is visible decides both which fields are validated and whether an
 * address is sent.
 */
package com.lansanor.android.emsp.account_details

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AddressInfoBinding
import unnamed.BaseChargerFragment
import unnamed.DrawableResources
import unnamed.ExpiryStatus
import unnamed.FragmentAccountDetailsBinding
import unnamed.LayoutIds
import unnamed.PairCardColors
import unnamed.PersonalInfoBinding
import unnamed.ResourceIds
import unnamed.addChangeListener
import unnamed.bindEnabled
import unnamed.bindText
import unnamed.bindVisibility
import unnamed.collectOnLifecycle
import unnamed.getColorFromAttr
import unnamed.hideSoftKeyboard
import unnamed.navigateFromFragment
import unnamed.navigateSafely
import unnamed.setLoading
import unnamed.setSeverity
import unnamed.setTintColor
import unnamed.styled
import unnamed.validateRequired
import unnamed.viewBinding

class AccountDetailsFragment : BaseChargerFragment(LayoutIds.FRAGMENT_ACCOUNT_DETAILS) {
    /**
     * The layout comes from the id passed to the base class constructor, so this delegate should
     * only be read once that view exists, from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentAccountDetailsBinding::bind)

    /**
     * Koin's viewModel() delegate ties the view model to this fragment, so it outlives view
     * recreation and keeps the loaded field values.
     */
    private val viewModel: AccountDetailsViewModel by viewModel()

    private fun setupViews(binding: FragmentAccountDetailsBinding) {
        // The navigation icon is set after setupWithNavController so the custom drawable replaces
        // the icon the navigation setup installs.
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(DrawableResources.toolbarNavigationIcon)

        // Each handler gets this fragment passed explicitly, and the helper reads its state
        // through that parameter rather than through the receiver.
        binding.personalInfo.editButton.setOnClickListener {
            onInfoClicked(this, it)
        }
        binding.btnSave.setOnClickListener {
            onSaveClicked(binding, this, it)
        }
        binding.personalInfo.btnRequestPasswordChange.setOnClickListener {
            onPasswordChangeClicked(this, it)
        }
    }

    /**
     * The clicked view is unused. Change listeners are attached before validation so that after a
     * failed save each required field re-checks itself while the user types.
     */
    private fun onSaveClicked(
        binding: FragmentAccountDetailsBinding,
        fragment: AccountDetailsFragment,
        @Suppress(
            "UNUSED_PARAMETER",
        ) view: View,
    ) {
        // Re-validate each required field whenever its text changes
        fun hideFirstNameError(personalInfoBinding: PersonalInfoBinding) {
            personalInfoBinding.firstNameEditText.addChangeListener {
                personalInfoBinding.firstNameTextInputLayout.validateRequired()
            }
        }

        fun hideLastNameError(personalInfoBinding: PersonalInfoBinding) {
            personalInfoBinding.lastNameEditText.addChangeListener {
                personalInfoBinding.lastNameTextInputLayout.validateRequired()
            }
        }

        fun hideAddressLineOneError(addressInfoBinding: AddressInfoBinding) {
            addressInfoBinding.addressLineOneEditText.addChangeListener {
                addressInfoBinding.addressLineOneTextInputLayout.validateRequired()
            }
        }

        fun hideZipError(addressInfoBinding: AddressInfoBinding) {
            addressInfoBinding.zipEditText.addChangeListener {
                addressInfoBinding.zipTextInputLayout.validateRequired()
            }
        }

        fun hideCityError(addressInfoBinding: AddressInfoBinding) {
            addressInfoBinding.cityEditText.addChangeListener {
                addressInfoBinding.cityTextInputLayout.validateRequired()
            }
        }

        // These run on every save click, before any validation result is known.
        hideFirstNameError(binding.personalInfo)
        hideLastNameError(binding.personalInfo)
        hideAddressLineOneError(binding.addressInfo)
        hideZipError(binding.addressInfo)
        hideCityError(binding.addressInfo)

        // Because isNameValid chains with &&, the last-name field is only validated once the first
        // name passes.
        val nameValid = fragment.isNameValid()

        // A bad name stops the save before any address check, so address errors only appear once
        // both names pass.
        if (!nameValid) return

        // This is evaluated even when the address container is hidden, and the next condition then
        // ignores its result.
        val addressValid = fragment.isAddressValid()

        // Example: both names filled and isAddressVisible false, so the container is GONE and the
        // city is empty; addressValid is false but the second operand is true, so the save still
        // launches.
        if (addressValid || fragment.binding.addressInfo.addressContainer.visibility != View.VISIBLE) {
            // `saveAccountDetails` suspends, so it runs in the view lifecycle's `lifecycleScope` and
            // is cancelled if the view is destroyed mid-save.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.saveAccountDetails(binding)
            }
        }
    }

    private fun onPasswordChangeClicked(
        fragment: AccountDetailsFragment,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // The view model is reloaded before leaving, so its state is refreshed by the time this
        // screen is shown again.
        fragment.viewModel.reload()
        fragment.navigateToHome()
    }

    private fun onInfoClicked(
        fragment: AccountDetailsFragment,
        @Suppress("UNUSED_PARAMETER") it: View?,
    ) {
        // The edit button in the personal section goes to the destination built by
        // toPaymentSuccess.
        fragment.navigateFromFragment(
            AccountDetailsDirections.toPaymentSuccess(),
        )
    }

    /**
     * The dialog is not cancelable, so the user has to press its button to close it. It is shown
     * both when a save fails and when onCreate finds no pending changes.
     */
    private fun showPasswordResetRequiredDialog() {
        val title = resources.getString(ResourceIds.errorDialogTitle)
        val description = resources.getString(ResourceIds.errorDialogMessage)
        val button = resources.getString(ResourceIds.errorDialogButton)
        navigateFromFragment(
            AccountDetailsDirections.toGenericErrorDialog(
                title,
                description,
                button,
                cancelable = false,
            ),
        )
    }

    /**
     * Identical to showPasswordResetRequiredDialog except for the description resource. It runs
     * once for every passwordResetError emission.
     */
    private fun showPasswordResetErrorDialog() {
        val title = resources.getString(ResourceIds.errorDialogTitle)
        val description = resources.getString(ResourceIds.passwordResetErrorMessage)
        val button = resources.getString(ResourceIds.errorDialogButton)
        navigateFromFragment(
            AccountDetailsDirections.toGenericErrorDialog(
                title,
                description,
                button,
                cancelable = false,
            ),
        )
    }

    /**
     * validateRequired returns a Boolean that acts as this field's verdict, and && stops at the
     * first failure.
     */
    private fun isNameValid() = binding.personalInfo.firstNameTextInputLayout
        .validateRequired() && binding.personalInfo.lastNameTextInputLayout
        .validateRequired()

    /**
     * Only line one, zip and city are required; address line two is never validated.
     */
    private fun isAddressValid() = binding.addressInfo.addressLineOneTextInputLayout
        .validateRequired() && binding.addressInfo.zipTextInputLayout
        .validateRequired() &&
        binding.addressInfo.cityTextInputLayout.validateRequired()

    /**
     * Every binding here follows the lifecycle through collectOnLifecycle or the bind helpers, so
     * views are updated only while the flows are collected.
     */
    private fun bindViewModel(viewModel: AccountDetailsViewModel) {
        collectOnLifecycle(viewModel.isPasswordChangeAllowed) {
            binding.personalInfo.btnRequestPasswordChange.visibility =
                if (it) View.VISIBLE else View.GONE
        }

        collectOnLifecycle(viewModel.isProcessing) {
            binding.loading.visibility = if (it) View.VISIBLE else View.GONE
        }

        // The save button stays disabled until isFormValid emits true, independent of the
        // per-field checks run on click.
        bindEnabled(viewModel.isFormValid, binding.btnSave)

        bindText(viewModel.email, binding.personalInfo.emailEditText)
        bindText(
            viewModel.firstName,
            binding.personalInfo.firstNameEditText,
        )
        bindText(
            viewModel.lastName,
            binding.personalInfo.lastNameEditText,
        )

        // The container's visibility acts as the state that onSaveClicked and saveAccountDetails
        // read back, so this collector controls whether an address is validated and sent.
        collectOnLifecycle(viewModel.isAddressVisible) {
            binding.addressInfo.addressContainer.visibility = if (it) View.VISIBLE else View.GONE
        }

        bindText(
            viewModel.addressLineOne,
            binding.addressInfo.addressLineOneEditText,
        )
        bindText(
            viewModel.addressLineTwo,
            binding.addressInfo.addressLineTwoEditText,
        )
        bindText(viewModel.zip, binding.addressInfo.zipEditText)
        bindText(viewModel.city, binding.addressInfo.cityEditText)
        bindText(
            viewModel.countryName,
            binding.addressInfo.countryEditText,
        )

        bindVisibility(viewModel.isCardInfoVisible, binding.cardInfo.root)

        // In the missing case the message, tint, start icon and text colour switch to the
        // highlight style and the action icon is cleared. The other branch only resets the text
        // colour and action icon, leaving the message to statusMessage and the start icon to
        // buttonIcon.
        collectOnLifecycle(viewModel.isPaymentMethodMissing) { isMissing ->
            if (isMissing) {
                binding.cardInfo.paymentCard.message.text =
                    getString(ResourceIds.paymentMethodMissingText)
                val color = requireContext()
                    .getColorFromAttr(PairCardColors.highlightTextColor)
                binding.cardInfo.paymentCard.drawableStart.setTintColor(color)
                binding.cardInfo.paymentCard.drawableStart.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        DrawableResources.cardFallbackIcon,
                    ),
                )
                binding.cardInfo.paymentCard.message.setTextColor(
                    requireContext().getColorFromAttr(PairCardColors.highlightTextColor),
                )
                binding.cardInfo.paymentCard.action.setImageDrawable(null)
            } else {
                binding.cardInfo.paymentCard.message.setTextColor(
                    requireContext()
                        .getColorFromAttr(
                            PairCardColors.defaultTextColor,
                        ),
                )
                binding.cardInfo.paymentCard.action.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        DrawableResources.cardActionIcon,
                    ),
                )
            }
            // The listener is replaced on each emission so the click follows the latest isMissing:
            // request a new payment method, or open the existing method's details.
            binding.cardInfo.paymentCard.button.setOnClickListener {
                requireView().hideSoftKeyboard()
                if (isMissing) {
                    this.viewModel.requestAddPaymentMethod()
                } else {
                    navigateFromFragment(AccountDetailsDirections.toPaymentMethodDetails())
                }
            }
        }

        // A null address is skipped, so only a non-null emission opens the add-payment-method
        // screen with that address.
        collectOnLifecycle(viewModel.invoiceAddress) {
            it ?: return@collectOnLifecycle
            navigateFromFragment(
                AccountDetailsDirections.toAddPaymentMethod(it),
            )
        }

        // The pair's first value is styled using its second value and the current context.
        collectOnLifecycle(viewModel.statusMessage) {
            binding.cardInfo.paymentCard.message.text =
                it.first.styled(
                    requireContext(),
                    it.second,
                )
        }

        // An empty expiryDate hides the validity view, but its text is still formatted. Each
        // ExpiryStatus maps to a banner: Valid hides it, AlmostExpired shows it with severity 1,
        // and Expired with severity 2.
        collectOnLifecycle(viewModel.cardValidity) {
            binding.cardInfo.paymentCard.cardValidity.visibility =
                if (it.expiryDate.isNotEmpty()) View.VISIBLE else View
                    .GONE
            binding.cardInfo.paymentCard.cardValidity.text =
                String.format(getString(ResourceIds.cardValidityFormat), it.expiryDate)
            when (it.status) {
                ExpiryStatus.Valid -> {
                    binding.cardInfo.banner.root.visibility = View.GONE
                }
                ExpiryStatus.AlmostExpired -> {
                    binding.cardInfo.banner.root.visibility = View.VISIBLE
                    binding.cardInfo.banner.text.setSeverity(1)
                    binding.cardInfo.banner.text.setText(
                        getString(ResourceIds.cardAlmostExpiredMessage),
                    )
                }
                ExpiryStatus.Expired -> {
                    binding.cardInfo.banner.root.visibility = View.VISIBLE
                    binding.cardInfo.banner.text.setSeverity(2)
                    binding.cardInfo.banner.text.setText(getString(ResourceIds.cardExpiredMessage))
                }
            }
        }

        collectOnLifecycle(viewModel.buttonIcon) { icon ->
            binding.cardInfo.paymentCard.drawableStart.setImageDrawable(icon)
        }

        // The emitted value is ignored; every emission opens the error dialog.
        collectOnLifecycle(viewModel.passwordResetError) {
            showPasswordResetErrorDialog()
        }

        // The notice text is set on every emission, whether or not the secondary view ends up
        // visible.
        collectOnLifecycle(viewModel.dialogState) { show ->
            binding.cardInfo.secondary.message.setText(
                getString(ResourceIds.cardNoticeText),
            )
            binding.cardInfo.secondary.root.visibility = if (show) View.VISIBLE else View.GONE
        }

        collectOnLifecycle(viewModel.isToolbarLoading) { isLoading ->
            binding.toolbar.setLoading(isLoading)
        }
    }

    private fun navigateToHome() {
        // The fragment leaves through the home action using navigateSafely with its flag set to
        // true.
        findNavController().navigateSafely(AccountDetailsDirections.toHome(), true)
    }

    /**
     * This suspends in viewModel.updateAddress, so it must run in a coroutine; onSaveClicked uses
     * the view lifecycle's scope.
     */
    private suspend fun saveAccountDetails(binding: FragmentAccountDetailsBinding) {
        val firstName = binding.personalInfo.firstNameEditText.text.toString()
        val lastName = binding.personalInfo.lastNameEditText.text.toString()

        // When the container is hidden, NoAddressUpdate is sent and any text left in the address
        // fields is ignored.
        val address = if (binding.addressInfo.addressContainer.visibility == View.VISIBLE) {
            val addressLineOne = binding.addressInfo.addressLineOneEditText.text.toString()
            val addressLineTwo = binding.addressInfo.addressLineTwoEditText.text.toString()
            val zip = binding.addressInfo.zipEditText.text.toString()
            val city = binding.addressInfo.cityEditText.text.toString()
            AddressUpdate.Data(
                addressLineOne,
                addressLineTwo,
                zip,
                city,
            )
        } else {
            AddressUpdate.NoAddressUpdate
        }

        // On true the keyboard is hidden and the back stack is popped. On false the non-cancelable
        // reset-required dialog is shown and the user stays on the form.
        if (viewModel.updateAddress(firstName, lastName, address)) {
            requireView().hideSoftKeyboard()
            findNavController().navigateUp()
        } else {
            showPasswordResetRequiredDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment's own lifecycleScope is used because onCreate runs before the view exists.
        // repeatOnLifecycle restarts the block on each resume and cancels it when the fragment
        // drops below RESUMED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The check runs again on every resume, so the dialog can reappear each time the
                // fragment comes back while hasPendingChanges returns false.
                if (!viewModel.hasPendingChanges()) {
                    showPasswordResetRequiredDialog()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired before the view-model flows are bound, so handlers exist before any
        // state is shown. The result listener below reacts only when the string under its bundle
        // key equals requestPasswordReset, and then reloads the view model; any other value is
        // ignored.
        setupViews(binding)
        bindViewModel(viewModel)

        // Register the listener
        setFragmentResultListener("43d03dbf-8143-4c20-927b-deeb5078af1c") { _, bundle ->
            when (bundle.getString("46516a38-20c1-47ba-b99e-50b5b8ad7cd1")) {
                "requestPasswordReset" -> viewModel.reload()
            }
        }
    }
}
