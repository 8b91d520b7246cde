/*
 * Keeps one composable lambda in a singleton object, so each composition reuses the same instance
 * rather than building a new one.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletons2 {
    // Empty slot content that only reports composition trace events
    var lambda1: Function3<zs8, Composer, Int, Unit> =
        composableLambdaInstance(-373596698, false) { _: zs8, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                // When the change flags mark the inputs as unchanged and the composer allows
                // skipping, the whole body is skipped.
                composer.skipToGroupEnd()
            } else {
                // Start and end are each guarded by the same check, so a trace section is emitted
                // only while tracing is active.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -373596698,
                        changed,
                        -1,
                        "com.lansanor.android.emsp.charge_at_home.my_chargers.history.detail_history.ComposableSingletons\$DataFormKt.lambda-1.<anonymous> (DataForm.kt:72)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<zs8, Composer, Int, Unit>
}
