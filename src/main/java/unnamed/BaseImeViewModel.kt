/*
 * Declares an abstract view model whose subclasses publish each piece of screen state as a Flow,
 * such as banner content, counts, loading, visibility, text and error display, and supply the
 * operations that poll, refresh and reset that state.
 */
package unnamed

import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import kotlinx.coroutines.flow.Flow

abstract class BaseImeViewModel : BaseViewModel5() {
	abstract fun dismissFlow(): Flow<Unit>
	
	abstract fun bannerFlow(): Flow<ElliBannerView.Content>
	
	abstract fun countFlow(): Flow<Int>
	
	abstract fun maxCountFlow(): Flow<Int>
	
	abstract fun loadingFlow(): Flow<Boolean>
	
	abstract fun enabledFlow(): Flow<Boolean>
	
	abstract fun visibleFlow(): Flow<Boolean>
	
	abstract fun messageFlow(): Flow<String>
	
	abstract fun confirmedFlow(): Flow<Boolean>
	
	abstract fun titleFlow(): Flow<String>
	
	abstract fun closableFlow(): Flow<Boolean>
	
	abstract fun readyFlow(): Flow<Boolean>
	
	abstract fun errorVisibleFlow(): Flow<Boolean>
	
	abstract fun startPolling()
	
	abstract fun stopPolling()
	
	abstract fun refreshState()

	abstract fun reset()
}
