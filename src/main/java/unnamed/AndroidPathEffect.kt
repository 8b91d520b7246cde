/*
 * Exposes an Android platform PathEffect as a PathEffectFactory.
 */
package unnamed

import android.graphics.PathEffect

class AndroidPathEffect(val nativePathEffect: PathEffect) : PathEffectFactory
