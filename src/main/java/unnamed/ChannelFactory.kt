/*
 * Returns a ConcurrentChannel when concurrent is true, else a SequentialChannel.
 */
package unnamed

fun create(concurrent: Boolean): ChannelBase =
    if(concurrent) ConcurrentChannel() else SequentialChannel()
