package unnamed

import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the subscription form between app starts; [state] emits the stored form after each save.
 */
interface FormStateStorage {
    val state: Flow<SubscriptionFormState>

    suspend fun saveState(results: SubscriptionFormState)
}
