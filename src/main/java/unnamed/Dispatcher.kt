/*
 * Declares a single-action dispatcher whose factory builds it from two providers, with
 * DefaultDispatcher.Factory as the default.
 */
package unnamed

import kotlin.jvm.JvmField

interface Dispatcher {
    fun interface Factory {
        fun create(
            target: DrawableProvider,
            result: IconProvider,
        ): Dispatcher

        companion object {
            @JvmField
            val defaultFactory: Factory = DefaultDispatcher.Factory()
        }
    }

    fun perform()
}
