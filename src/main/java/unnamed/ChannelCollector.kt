package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class ChannelCollector<T>(private val channel: SendChannel<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // send suspends while the channel can't accept more, so a slow receiver holds back the
        // upstream flow.
        this.channel.send(value)
    }
}
