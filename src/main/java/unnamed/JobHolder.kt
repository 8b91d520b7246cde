/*
 * Holds a private hp2<IconProvider> value and declares itself a JobOwner.
 */
package unnamed

class JobHolder(
    private val job: hp2<IconProvider>
) : JobOwner
