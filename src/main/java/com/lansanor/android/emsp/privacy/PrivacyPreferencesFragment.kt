/*
 * Shows the privacy consent screen: an HTML description, a list of service categories with an
 * on/off switch and a details action each, and a save button. Switch changes and saves go to
 * PrivacyViewModel, while the link and details actions get a PrivacyEvent from it, which
 * handleEvent turns into a navigation. The view model's serviceCategoriesState flows back into the
 * list and the save button's enabled flag. Everything is wired once in onViewCreated, and the nav
 * controller and view model are both resolved lazily on first use.
 */
package com.lansanor.android.emsp.privacy

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import unnamed.BaseChargerFragment
import unnamed.DimenRes
import unnamed.DrawableResources
import unnamed.FragmentPrivacyPreferencesBinding
import unnamed.LayoutIds2
import unnamed.Loadable
import unnamed.Savable
import unnamed.ServiceCategoryAdapter
import unnamed.ServiceItem
import unnamed.ViewBindingDelegates
import unnamed.addDividerDecoration
import unnamed.collectFlow
import unnamed.createBanner

class PrivacyPreferencesFragment : BaseChargerFragment(
  layoutId = LayoutIds2.fragmentPrivacyPreferences
) {

  /**
   * Created on first access with no synchronization. The first access happens while binding the
   * toolbar in onViewCreated, when the fragment is already attached.
   */
  private val navController: NavController by lazy(mode = LazyThreadSafetyMode.NONE) {
    createNavController()
  }

  private val viewBindingDelegate = ViewBindingDelegates.create(
    caller = this,
    viewBindingFactory = FragmentPrivacyPreferencesBinding::bind
  )
  private val viewBinding: FragmentPrivacyPreferencesBinding by viewBindingDelegate

  /**
   * Resolved through Koin against this fragment's ViewModelStore, so one PrivacyViewModel instance
   * is shared by every access for the store's lifetime.
   */
  @OptIn(KoinInternalApi::class)
  private val viewModelDelegate = lazy(mode = LazyThreadSafetyMode.NONE) {
    resolveViewModel(
      vmClass = PrivacyViewModel::class,
      viewModelStore = viewModelStore,
      extras = defaultViewModelCreationExtras,
      scope = getKoinScope()
    )
  }

  private val viewModel: PrivacyViewModel by viewModelDelegate

  private fun bindContent(
    binding: FragmentPrivacyPreferencesBinding,
    viewModel: PrivacyViewModel
  ) = with(receiver = binding) {
    toolbar.apply {
      setNavigationIcon(DrawableResources.toolbarNavigationIcon)
    }.setupWithNavController(navController = navController)

    descriptionText.apply {
      setHtml(
        html = R.string.privacy_preferences_html
      )
      setOnLinkClickListener { tag ->
        onLinkClick(tag = tag)
      }
    }

    // The adapter only forwards events: switch toggles update consent state in the view model, and
    // details clicks become navigation through handleEvent.
    val adapter = ServiceCategoryAdapter(
      onSetActivated = { category: ServiceCategory, checked: Boolean ->
        viewModel.setCategoryActive(
          item = category,
          isActive = checked
        )
      },
      onDetailsClick = { category: ServiceCategory ->
        onManageServiceCategoryClick(item = category)
      }
    )

    serviceCategoryList.apply {
      val itemSpacing = resources.getDimensionPixelSize(DimenRes.listItemSpacing)
      addDividerDecoration(
        itemOffset = itemSpacing
      )
      this.adapter = adapter
    }

    // Saving answers the consent as its buttons do: the confirmation, then on past the consent.
    saveButton.setOnClickListener {
      lifecycleScope.launch {
        viewModel.save()
        createBanner()
        // Popping inclusively to privacyOnboardingFragment removes that screen and everything
        // above it. If it is not on the back stack, the call returns false and only this screen is
        // popped.
        if (!navController.popBackStack(R.id.privacyOnboardingFragment, true)) navController.popBackStack()
      }
    }

    // On each emission, the save button is enabled only when isSavable is true, and the adapter
    // receives the current list of loadable categories.
    this@PrivacyPreferencesFragment.collectFlow(viewModel.serviceCategoriesState) { state: Savable<List<Loadable<ServiceItem<ServiceCategory>>>> ->
      saveButton.isEnabled = state.isSavable
      adapter.submitList(
        state.value
      )
    }
  }

  /**
   * Only the PRIVACY tag is handled. Any other tag, including null, throws inside the launched
   * coroutine.
   */
  private fun onLinkClick(tag: HtmlTextView.Tag?) {
    lifecycleScope.launch {
      when (tag) {
        HtmlTextView.Tag.PRIVACY -> {
          // A null event from awaitEvent ends the coroutine without navigating.
          val viewEvent = viewModel().awaitEvent() ?: return@launch
          handleEvent(
            viewEvent = viewEvent
          )
        }
        else -> throw IllegalStateException("Unsupported tag $tag")
      }
    }
  }

  private fun onManageServiceCategoryClick(item: ServiceCategory) {
    val viewEvent = viewModel.openEventFor(item)
    handleEvent(
      viewEvent = viewEvent
    )
  }

  /**
   * Maps each event to one destination: category details, a web view for a link, or a close
   * dialog.
   */
  private fun handleEvent(viewEvent: PrivacyEvent) {
    when (viewEvent) {
      is PrivacyEvent.OpenDetails -> {
        navController.navigate(
          directions = PrivacyDestinations.privacyPreferencesDetails(
            serviceCategory = viewEvent.item
          )
        )
      }
      is PrivacyEvent.OpenLink -> {
        navController.navigate(
          directions = PrivacyDestinations.webViewFragment(
            link = viewEvent.value
          )
        )
      }
      // The dialog text comes entirely from string resources; this screen passes no category or
      // link data to it.
      PrivacyEvent.Close -> {
        val title = resources.getString(R.string.privacy_close_dialog_title)
        val message = getString(R.string.privacy_close_dialog_message)
        val button = resources.getString(R.string.privacy_close_dialog_button)
        navController.navigate(
          directions = PrivacyDestinations.alertCustomDialog(
            titleText = title,
            descriptionText = message,
            buttonText = button
          )
        )
      }
    }
  }

  private fun createNavController(): NavController {
    return this.findNavController()
  }

  /**
   * The binding and listeners are set up only after the base class has created the view, so
   * viewBinding can bind to it.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindContent(
      binding = viewBinding,
      viewModel = viewModel()
    )
  }

  private fun viewModel(): PrivacyViewModel {
    return viewModel
  }
}
