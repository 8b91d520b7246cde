/*
 * Shows the subscription tariffs as swipeable cards in a ViewPager2 that a TariffsViewModel feeds,
 * and routes card, fine-print and link actions to navigation or view-model calls. onViewCreated
 * wires the toolbar, fine print and pager, then starts collecting the view-model flows before
 * calling onRetry to load. The adapter and spacing decoration are lazy fragment fields, so they
 * are reused when the view is recreated. Several flows write to the same views, such as the fine
 * print's visibility, so whichever emission arrives last decides what is shown.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lansanor.android.emsp.common.databinding.FragmentTariffSelectionBinding
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlin.math.absoluteValue
import unnamed.ActionIds
import unnamed.BaseChargerFragment
import unnamed.CarOrigin
import unnamed.DrawableResources
import unnamed.LayoutIds2
import unnamed.ResourceIds
import unnamed.TariffAdapter
import unnamed.TariffSelectionFragmentArgs
import unnamed.collectFlow
import unnamed.dpToPx
import unnamed.getRecyclerView
import unnamed.navigateFromFragment
import unnamed.openFile
import org.koin.core.parameter.parametersOf
import unnamed.runWithStoragePermission
import unnamed.setFragmentResultListener
import androidx.navigation.ui.setupWithNavController
import unnamed.setupWithViewPagerAt
import unnamed.toHtml
import unnamed.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class TariffSelectionFragment :
    BaseChargerFragment(LayoutIds2.fragment_tariff_selection) {

    private val binding by viewBinding(FragmentTariffSelectionBinding::bind)

    private val args by navArgs<TariffSelectionFragmentArgs>()

    /**
     * When the navigation argument has no download strategy, InitialStrategy is passed instead.
     */
    private val viewModel by viewModel<TariffsViewModel> {
        parametersOf(
            args.expiredContractTariffId,
            args.tariffDownloadStrategy ?: TariffsDownloadStrategy.InitialStrategy,
        )
    }

    /**
     * Card actions either open a tariff's subscription flow or navigate to the overview or
     * car-pairing screens.
     */
    private val tariffAdapter: TariffAdapter by lazy {
        TariffAdapter(
            onTariffChooseSelection = { tariff ->
                navigateToTariffDetails(tariff)
            },
            onSelectedPartnerSelection = {
                findNavController().navigate(TariffsFragmentDirections.toTariffsOverview())
            },
            onPairCarSelection = {
                navigateFromFragment(TariffsFragmentDirections.toPairCar(CarOrigin.TARIFF.value))
            },
        )
    }

    private val spacingDecoration: HorizontalSpacingDecoration by lazy {
        HorizontalSpacingDecoration()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing flag reads as false, so only an explicit true empties the pager.
        setFragmentResultListener("tariffs_refresh_key") { _, bundle ->
            val shouldClearTariffs = bundle.getBoolean("should_clear_tariffs", false)
            if (shouldClearTariffs) {
                tariffAdapter.submitList(emptyList())
            }
        }

        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(DrawableResources.NAVIGATION_ICON)
        binding.errorLayout.errorRetryButton.setOnClickListener {
            viewModel.onRetry()
        }

        // The string gets a "¹ " prefix and is parsed in legacy HTML mode, so links inside it
        // reach onLinkClicked as tags.
        binding.finePrintTextView.setHtml(
            "¹ ${getString(ResourceIds.tariff_fine_print)}".toHtml(Html.FROM_HTML_MODE_LEGACY),
        )
        binding.finePrintTextView.setOnLinkClickListener { tag -> onLinkClicked(tag) }

        binding.viewPager.setupPager()
        binding.errorLayout.errorRetryButton.setOnClickListener { viewModel.onRetry() }

        // Collectors are registered before onRetry starts the load.
        viewModel.observe()
        viewModel.onRetry()
    }

    private fun navigateToTariffDetails(tariff: TariffUIModel.TariffCommonUIModel) {
        // The selected tariff is passed to the subscription flow together with the view model's
        // tariffFlow.
        val destination = TariffsFragmentDirections.toSubscriptionFlow(tariff, viewModel.tariffFlow)
        // Only navigate while still on this screen, so repeated clicks don't navigate twice
        if (findNavController().currentDestination?.id == ActionIds.tariffSelectionFragment) {
            navigateFromFragment(destination)
        }
    }

    private fun ViewPager2.setupPager() {
        adapter = tariffAdapter
        // Keeps one page laid out on each side of the current one, so the neighbouring cards exist
        // while they are drawn in the padding.
        offscreenPageLimit = 1
        binding.tabLayout.setupWithViewPagerAt(this)
        setPageTransformer(ScalePageTransformer())
        getRecyclerView().run {
            // 20 dp of side padding with clipToPadding off lets the RecyclerView draw the
            // neighbouring cards inside the padding area.
            val paddingHorizontal = 20.dpToPx
            setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
            // Removing the decoration before adding it keeps the same RecyclerView from holding it
            // twice, which would double the offsets.
            removeItemDecoration(spacingDecoration)
            addItemDecoration(spacingDecoration)
            clipToPadding = false
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
    }

    private fun TariffsViewModel.observe() {
        collectFlow(this@TariffSelectionFragment, selectedTariffIndex) {
            binding.errorLayout.errorTitle.setText(it)
        }
        collectFlow(this@TariffSelectionFragment, tariffsCount) {
            binding.errorLayout.errorDetails.setText(it)
        }
        collectFlow(this@TariffSelectionFragment, isLoading) { isVisible ->
            binding.errorLayout.errorRetryButton.isVisible = isVisible
        }
        collectFlow(this@TariffSelectionFragment, isUpgradeAvailable) { isUpgradeAvailable ->
            binding.errorContainer.isVisible = isUpgradeAvailable
            binding.titleTextView.isVisible = !isUpgradeAvailable
            binding.finePrintTextView.isVisible = !isUpgradeAvailable
            binding.viewPager.isVisible = !isUpgradeAvailable
            binding.tabLayout.isVisible = !isUpgradeAvailable
        }
        collectFlow(this@TariffSelectionFragment, tariffs) {
            tariffAdapter.submitList(it)
            binding.finePrintTextView.isVisible = true
        }
        collectFlow(this@TariffSelectionFragment, tariffsTitleRes) {
            binding.viewPager.setCurrentItem(it)
        }
        collectFlow(this@TariffSelectionFragment, isRefreshing) { isRefreshing ->
            binding.loading.isVisible = isRefreshing
            // isInvisible keeps the fine print's space in the layout during a refresh, unlike the
            // isVisible toggles above, which remove it.
            binding.finePrintTextView.isInvisible = isRefreshing
        }
        collectFlow(this@TariffSelectionFragment, upgradeTariffsState) { download ->
            openFile(download.uri, download.mimeType)
        }
    }

    private fun onLinkClicked(tag: HtmlTextView.Tag?) {
        when (tag) {
            HtmlTextView.Tag.TARIFF_PRICING -> {
                // If there is no tariff at the current position, nothing happens. Otherwise the
                // selection runs only through runWithStoragePermission.
                tariffAdapter.getTariffAt(binding.viewPager.currentItem)
                    ?.let { tariff ->
                        runWithStoragePermission(this) {
                            viewModel.selectTariff(tariff.id, tariff.tariffName)
                        }
                    }
            }
            HtmlTextView.Tag.TARIFF_BLOCKING_FEES -> {
                // This is a pager position, not an id. getOrNull yields null when it is out of
                // range, and the safe cast skips items that are not common tariff cards.
                val currentTariffId = binding.viewPager.currentItem
                (tariffAdapter.currentList.getOrNull(currentTariffId) as? TariffUIModel.TariffCommonUIModel)?.run {
                    navigateToTariffDetails(this)
                }
            }
            else -> Unit
        }
    }

    inner class ScalePageTransformer : ViewPager2.PageTransformer {
        private val minScale = 0.95f

        override fun transformPage(view: View, position: Float) {
            // Every negative position passes this check, so pages to the left are scaled as well.
            // Pages right of +1 keep whatever scale they last had.
            if (position <= 1) {
                // The centred page (position 0) gets 1.0, position 0.02 gets 0.98, and position
                // 0.5 gives 0.5, which is raised to the 0.95 floor.
                val scaleFactor = (1 - position.absoluteValue).coerceAtLeast(minScale)
                view.scaleY = scaleFactor
                view.scaleX = scaleFactor
            }
        }
    }

    inner class HorizontalSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Negative offsets pull each item 14 dp inward on both sides, so together with the 20
            // dp padding the cards sit closer than their measured width.
            outRect.left = -14.dpToPx
            outRect.right = -14.dpToPx
        }
    }

    companion object
}
