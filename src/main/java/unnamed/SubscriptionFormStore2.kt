/*
 * Stores a SubscriptionFormState as a JSON string in a ValueHolder2 and reads it back as a flow.
 * saveState encodes the state and writes it to the same holder whose value flow state maps. Each
 * stored string is decoded on the way out, and reads never surface a parsing error.
 */
package unnamed

import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FormStateStorageImpl(
    private val store: ValueHolder2<String?>,
    private val json: Json = JsonDefaults.defaultJson
) : FormStateStorage {

    /**
     * A hand-built Flow that maps each stored string. A null string, or JSON that decodes to null,
     * yields a default SubscriptionFormState.
     */
    override val state: Flow<SubscriptionFormState> =
        store.value.let { storedValues ->
            object : Flow<SubscriptionFormState> {
                override suspend fun collect(collector: FlowCollector<SubscriptionFormState>) {
                    storedValues.collect(
                        object : FlowCollector<String?> {
                            override suspend fun emit(value: String?) {
                                collector.emit(
                                    try {
                                        value?.let {
                                            json.decodeFromString<SubscriptionFormState?>(it)
                                        }
                                            ?: SubscriptionFormState()
                                    } catch (e: Exception) {
                                        // Only decoding is inside the try, so errors thrown
                                        // downstream by the collector still propagate. Malformed
                                        // or incompatible JSON is logged and replaced with a
                                        // default state, and the flow keeps running.
                                        Logger.e(
                                            source = this@FormStateStorageImpl,
                                            message = "Error deserializing stored results",
                                            throwable = e
                                        )
                                        SubscriptionFormState()
                                    }
                                )
                            }
                        }
                    )
                }
            }
        }

    /**
     * Encodes the whole state and overwrites the stored string, with no merge with what was there
     * before.
     */
    override suspend fun saveState(results: SubscriptionFormState) {
        val string = json.encodeToString(results)
        store.setValue(string)
    }
}
