/*
 * Builds cold flows from collections, sequences, single values or builder blocks. The Iterable and
 * Sequence versions walk their source again on every collect call and emit elements in iteration
 * order.
 */
@file:OptIn(ExperimentalTypeInference::class)

package unnamed

import kotlin.experimental.ExperimentalTypeInference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public fun <T> Iterable<T>.asFlow(): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        for (element in this@asFlow) collector.emit(element)
    }
}

public fun <T> Sequence<T>.asFlow(): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        for (element in this@asFlow) collector.emit(element)
    }
}

/**
 * The block is handed unchanged to ChannelFlowBuilder, which decides when and how it runs.
 */
public fun <T> channelFlow(@BuilderInference block: suspend ProducerScope<T>.() -> Unit): Flow<T> =
    ChannelFlowBuilder(block)

public fun <T> callbackFlow(@BuilderInference block: suspend ProducerScope<T>.() -> Unit): Flow<T> =
    ChannelFlowBlock(block)

/**
 * Each call returns the same EmptyFlow object, whatever the type argument.
 */
public fun <T> emptyFlow(): Flow<T> = EmptyFlow

public fun <T> flow(@BuilderInference block: suspend FlowCollector<T>.() -> Unit): Flow<T> =
    BlockFlow(block)

/**
 * Every collector gets this one captured value, emitted once per collect call.
 */
public fun <T> flowOf(value: T): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        collector.emit(value)
    }
}
