/*
 * Holds seven shared composable lambdas, each drawing a HorizontalDivider, as mutable static JVM
 * fields that can be reused instead of creating a new lambda at each use.
 */
package unnamed

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

object TabRowComposableSingletons {
    @JvmField
    var `lambda-1`: @Composable () -> Unit = { HorizontalDivider() }

    @JvmField
    var `lambda-2`: @Composable () -> Unit = { HorizontalDivider() }

    @JvmField
    var `lambda-3`: @Composable () -> Unit = { HorizontalDivider() }

    @JvmField
    var `lambda-4`: @Composable () -> Unit = { HorizontalDivider() }

    @JvmField
    var `lambda-5`: @Composable () -> Unit = { HorizontalDivider() }

    @JvmField
    var `lambda-6`: @Composable () -> Unit = { HorizontalDivider() }

    @JvmField
    var `lambda-7`: @Composable () -> Unit = { HorizontalDivider() }

    /**
     * lambda-3 is the only field with an accessor, and it returns the field's current value, so
     * reassigning the field changes what it returns.
     */
    fun `getLambda-3`(): @Composable () -> Unit {
        return `lambda-3`
    }
}
