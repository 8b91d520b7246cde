/*
 * Drives an onboarding screen from the shared view model's progress stream. In onViewCreated, each
 * progress value shifts the left and right views horizontally, is normalized into scrollProgress
 * and is passed to updateProgress. updateProgress plays a staggered entrance of three views once
 * the normalized value passes 1. Whether the tablet flag is on decides the ratio and threshold
 * that bound the horizontal shift.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OnboardingSecondScreenFragment : Fragment(LayoutIds2.fragment_onboarding_second_screen) {

    private val viewModel by activityViewModel<OnboardingViewModel2>()

    private val binding by viewBinding(BindingInflater)

    private val featureFlags: FeatureFlags2 = get()

    /**
     * Read on first use, inside a posted block, and cached from then on.
     */
    private val containerWidth: Int by lazy { binding.container.width }

    private val isTablet by lazy { featureFlags.isFeatureEnabled(ConsentType.tablet) }

    /**
     * The shift is zero at ratio and reaches a full half-width difference at threshold.
     */
    private val ratio by lazy { if (isTablet) 0.17f else 0.25f }

    private val threshold by lazy { if (isTablet) 0.33f else 0.5f }

    private var scrollProgress: Float = 0f

    // Maps the scroll value from the 0.11..0.33 range onto 0..1.
    private fun setScrollProgress(it: Double) {
        // E.g. 0.22 gives (0.22 − 0.11) / 0.22 = 0.5; inputs above 0.33 give more than 1, which is
        // what starts the entrance animations.
        this.scrollProgress = ((it - 0.11) * 100 / 0.22 / 100.0f).toFloat()
    }

    private fun scrollLeftView(it: Double) {
        binding.leftView.post {
            // Offset = −(containerWidth/2 − viewWidth/2) × (it − ratio) / (threshold − ratio), the
            // /100 and ×100 cancelling. On a phone with container 1000 and view 200, it = 0.375
            // gives −400 × 0.5 = −200. The result is not clamped, so it keeps growing past
            // threshold.
            binding.leftView.translationX = ((-(containerWidth / 2 - (binding.leftView.width / 2))).toFloat() / 100 * (it - ratio) * (100f / (threshold - ratio))).toFloat()
        }
    }

    private fun scrollRightView(it: Double) {
        binding.rightView.post {
            // Same formula as the left view, so both move in the same direction.
            binding.rightView.translationX = ((-(containerWidth / 2 - (binding.rightView.width / 2))).toFloat() / 100 * (it - ratio) * (100f / (threshold - ratio))).toFloat()
        }
    }

    private fun updateProgress(scrollProgress: Float) {
        // Every call launches a new coroutine, so each emission above 1 starts the sequence again.
        // The second and third views start 300 ms and 600 ms after the first call returns.
        viewLifecycleOwner.lifecycleScope.launch {
            when {
                scrollProgress > 1 -> {
                    binding.firstAnimatedView.animateEntrance()
                    awaitAll(
                        async {
                            delay(300)
                            binding.secondAnimatedView.animateEntrance()
                        },
                        async {
                            delay(600)
                            binding.thirdAnimatedView.animateEntrance()
                        },
                    )
                }

                else -> {
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setScrollProgress must run before updateProgress, which reads the field it sets.
        FlowCollectHelper.collectIn(this, viewModel.progress) {
            scrollRightView(it)
            scrollLeftView(it)
            setScrollProgress(it)
            updateProgress(scrollProgress)
        }
    }

    /**
     * Binds the fragment's root view for the viewBinding delegate.
     */
    private object BindingInflater : (View) -> FragmentOnboardingSecondScreenBinding {
        override fun invoke(p1: View): FragmentOnboardingSecondScreenBinding {
            return FragmentOnboardingSecondScreenBinding.bind(p1)
        }
    }
}
