/*
 * Fades in three onboarding images, then slides two of them sideways as the shared view model's
 * progress flow emits scroll offsets. Each offset is scaled against a flag-chosen scroll scale, so
 * an image covers its full distance exactly when the offset reaches that scale. An image moves
 * only once its alpha is 1.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

class OnboardingFirstFragment : Fragment(R.layout.fragment_onboarding_first_screen) {

    private val binding by viewBinding(FragmentOnboardingFirstScreenBinding::bind)
    private val viewModel by parentSharedViewModel<OnboardingViewModel2>()

    private val featureFlags: FeatureFlags = scopedInject()

    /**
     * Read once on first use and then cached, so later resizes of the container are not picked up.
     */
    private val indicatorWidth by lazy { binding.dotsIndicatorContainer.width }

    /**
     * The offset at which an image reaches its end position: 0.25 by default, or 0.17 when the
     * auto-select flag is on.
     */
    private val scrollScale by lazy {
        if (featureFlags.isFeatureEnabled(KEY_CONSENT_STATE_AUTO_SELECT)) {
            SCROLL_SCALE_WITH_OPTIONS
        } else {
            SCROLL_SCALE_DEFAULT_0
        }
    }
    private var scrollStart = 0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        animationDefaultStateIn()

        collectWhenStarted(viewModel.progress) { offset ->
            translateSecondIndicator(offset)
            translateFirstIndicator(offset)
        }
    }

    /**
     * Each image fades to full opacity over 300 ms after an 800 ms delay. Until then, the alpha
     * checks below keep the images from moving.
     */
    private fun animationDefaultStateIn() {
        binding.imagePolaris.animate()
            .alpha(1F)
            .setDuration(300)
            .setStartDelay(800L)

        binding.imageTesla.animate()
            .alpha(1F)
            .setDuration(300)
            .setStartDelay(800L)

        binding.imageFirst.animate()
            .alpha(1F)
            .setDuration(300)
            .setStartDelay(800L)
    }

    private fun translateFirstIndicator(scrollOffset: Double) {
        if (binding.imageFirst.alpha == 1f) {
            // Posted so that the computation runs after any pending layout, when the widths are
            // measured.
            binding.imageFirst.post { translateFirstView(scrollOffset) }
        }
    }

    private fun translateFirstView(scrollOffset: Double) {
        val endX = (indicatorWidth - (binding.imageFirst.width * 2.5)) / 2
        val progress = scrollOffset - scrollStart
        // With indicatorWidth 400 and an image width of 40, endX = (400 - 100) / 2 = 150. The
        // translation is then 1.5 × progress × 400, so a progress of 0.25 gives 150, which is
        // exactly endX.
        val translation = (endX / 100) * progress * (100f / (scrollScale - scrollStart))

        binding.imageFirst.translationX = translation.toFloat()
    }

    private fun translateSecondIndicator(scrollOffset: Double) {
        if (binding.imageTesla.alpha == 1f) {
            val endX = (indicatorWidth - binding.imageTesla.width) / 2f
            val progress = scrollOffset - scrollStart
            val translation = (endX / 100) * progress * (100f / (scrollScale - scrollStart))

            // Negated so this image slides left, opposite to the first one.
            binding.imageTesla.translationX = -translation.toFloat()
        }
    }

    private companion object {
        private const val SCROLL_SCALE_DEFAULT_0 = 0.25f
        private const val SCROLL_SCALE_WITH_OPTIONS = 0.17f
    }
}
