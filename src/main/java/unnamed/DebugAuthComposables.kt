/*
 * Holds composable lambdas as shared values that nest. tokenLabelLambda passes infoTextLambda to
 * Section, which passes paddedContentLambda to Card, ending in a full-width ProgressBar2. The two
 * RowScope lambdas only supply button label text.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object DebugAuthComposables {
    /**
     * The padding comes from the PaddingValues receiver, so the insets are set by whoever invokes
     * this lambda.
     */
    val paddedContentLambda: @Composable PaddingValues.() -> Unit = {
        ProgressBar2(modifier = Modifier.fillMaxWidth().padding(this))
    }

    val infoTextLambda: (@Composable () -> Unit) = {
        Card(modifier = Modifier.fillMaxWidth(), content = paddedContentLambda)
    }

    val tokenLabelLambda: @Composable () -> Unit = { Section(content = infoTextLambda) }

    val copyTokenButtonLambda: @Composable RowScope.() -> Unit = { Text("Copy Token") }

    val copyVerifierButtonLambda: @Composable RowScope.() -> Unit = { Text("Copy Verifier") }

    val spacerLambda: @Composable () -> Unit = { ProgressBar2() }
}
