/*
 * Slides two onboarding views horizontally in step with the progress value from the host
 * activity's view model. On each progress emission, a translation is posted to each view so that
 * widths are read after layout. The shift is linear in progress: zero at scrollRatio and the full
 * offset at 1.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

class OnboardingFourthScreenFragment : Fragment(R.layout.fragment_onboarding_fourth_screen) {

    private val binding by viewBinding(FragmentOnboardingFourthScreenBinding::bind)

    private val viewModel by viewModelFromHostActivity<OnboardingViewModel2>()
    private val consentChecker = koinScope().get<FeatureFlags>()

    /**
     * The width is captured once, on first read, so later resizes of the container are ignored.
     */
    private val containerWidth by lazy {
        binding.container.width
    }

    /**
     * A feature flag sets where the slide begins, and the lower ratio starts the movement earlier.
     */
    private val scrollRatio by lazy {
        if (consentChecker.isFeatureEnabled(ConsentType.featureKey())) {
            0.49f
        } else {
            0.75f
        }
    }

    private val fullScrollRatio = 1f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectIn(viewModel.progress) { scroll ->
            scrollSecondView(scroll)
            scrollFirstView(scroll)
        }
    }

    private fun scrollFirstView(scrollValue: Double) {
        binding.firstView.post {
            // Shifts the view left by up to half the free width while scrollValue goes from scrollRatio to fullScrollRatio.
            val viewsTranslateOverScreen = ((containerWidth / 2) - binding.firstView.width / 2).toFloat()
            val viewTranslateCorrectPercent = 100

            // Example with scrollRatio 0.75, a 1000 px container and a 400 px view: the offset is
            // 300. Progress 0.75 gives 0, and 1.0 gives -3*0.25*400 = -300.
            val trans =
                -(viewsTranslateOverScreen / viewTranslateCorrectPercent) * (scrollValue - scrollRatio) * (viewTranslateCorrectPercent / (fullScrollRatio - scrollRatio))
            binding.firstView.translationX = trans.toFloat()
        }
    }

    private fun scrollSecondView(scrollValue: Double) {
        binding.secondView.post {
            // Shifts the view left by up to half the free width while scrollValue goes from scrollRatio to fullScrollRatio.
            val viewsTranslateOverScreen = ((containerWidth / 2) - binding.secondView.width / 2).toFloat()
            val viewTranslateCorrectPercent = 100

            val trans =
                -(viewsTranslateOverScreen / viewTranslateCorrectPercent) * (scrollValue - scrollRatio) * (viewTranslateCorrectPercent / (fullScrollRatio - scrollRatio))
            binding.secondView.translationX = trans.toFloat()
        }
    }
}
