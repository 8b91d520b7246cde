/*
 * Supplies preview content for the connectors screen as composable lambdas stored in nested
 * objects, so each lambda is built once when its object is first used and the same instance is
 * handed out afterwards. Every preview section starts from getPreviewState, in most cases replaces
 * only its connectors field through copy with a loaded list and a selection, and renders
 * ConnectorDetailsPanel with no-op callbacks, so taps and toggles change nothing. The sections
 * differ only in which connector list they pass and which id, if any, is selected.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * Preview content for the loaded connectors screen.
 */
object ConnectorsScreenSingletons {
    /**
     * Connector icon tinted with the theme colour.
     */
    fun getIconComposable(): @Composable () -> Unit = IconLambdaSingleton.iconComposable

    /**
     * Keeps the icon lambda in its own object so getIconComposable returns the same instance on
     * every call instead of allocating a new lambda each time.
     */
    object IconLambdaSingleton {
        /**
         * The null content description gives the icon no spoken label, and the tint is read from
         * AppTheme each time the lambda composes, so it follows the current theme.
         */
        val iconComposable: @Composable () -> Unit = {
            Icon(
                painter = painterResource(Res.drawable.connector),
                contentDescription = null,
                tint = AppTheme.colors.iconTint,
            )
        }
    }

    /**
     * Default preview state.
     */
    val emptyTextComposable: @Composable () -> Unit = EmptyTextLambdaSingleton.section

    object EmptyTextLambdaSingleton {
        /**
         * Passes getPreviewState unchanged, so this section shows whatever connectors and
         * selection that default state carries.
         */
        val section: @Composable () -> Unit = {
            val state = getPreviewState()

            ConnectorDetailsPanel(
                state = state,
                onTagClick = { _ -> },
                onSelectedConnectorIdChanged = { },
                onToggleNotifyMinDurationEnabled = { },
                onToggleNotifyMinSpanEnabled = { },
                onNotifyMinDurationChange = { },
            )
        }
    }

    /**
     * Preview state with the base connector list and connector "1" selected.
     */
    val durationTextComposable: @Composable () -> Unit = DurationLambdaSingleton.section

    object DurationLambdaSingleton {
        /**
         * Only connectors is replaced; every other field of the preview state carries over through
         * the copy.
         */
        val section: @Composable () -> Unit = {
            val state = getPreviewState()
            val loadedState = state.copy(
                connectors = ConnectorState.Loaded.Connectors(
                    connectorItems = getConnectorList(),
                    selectedConnectorId = ConnectorTextItem("1"),
                )
            )

            ConnectorDetailsPanel(
                state = loadedState,
                onTagClick = { _ -> },
                onSelectedConnectorIdChanged = { },
                onToggleNotifyMinDurationEnabled = { },
                onToggleNotifyMinSpanEnabled = { },
                onNotifyMinDurationChange = { },
            )
        }
    }

    /**
     * Preview state with the detailed connector list and connector "1" selected.
     */
    val durationListComposable: @Composable () -> Unit = DurationListLambdaSingleton.section

    object DurationListLambdaSingleton {
        /**
         * Same as the duration section except that the items come from getDetailedConnectorList.
         */
        val section: @Composable () -> Unit = {
            val state = getPreviewState()
            val loadedState = state.copy(
                connectors = ConnectorState.Loaded.Connectors(
                    connectorItems = getDetailedConnectorList(),
                    selectedConnectorId = ConnectorTextItem("1"),
                )
            )

            ConnectorDetailsPanel(
                state = loadedState,
                onTagClick = { _ -> },
                onSelectedConnectorIdChanged = { },
                onToggleNotifyMinDurationEnabled = { },
                onToggleNotifyMinSpanEnabled = { },
                onNotifyMinDurationChange = { },
            )
        }
    }

    /**
     * Preview state with seven connectors and connector "1" selected.
     */
    val spanListComposable: @Composable () -> Unit = SpanListLambdaSingleton.section

    object SpanListLambdaSingleton {
        /**
         * getConnectorList must hold at least one item, since each entry indexes [0]; the first
         * entry keeps its own id and the other six copy it with ids "2" to "7", so all seven
         * differ only in id.
         */
        val section: @Composable () -> Unit = {
            val state = getPreviewState()
            val loadedState = state.copy(
                connectors = ConnectorState.Loaded.Connectors(
                    connectorItems = listOf(
                        getConnectorList()[0],
                        getConnectorList()[0].copy(id = ConnectorTextItem("2")),
                        getConnectorList()[0].copy(id = ConnectorTextItem("3")),
                        getConnectorList()[0].copy(id = ConnectorTextItem("4")),
                        getConnectorList()[0].copy(id = ConnectorTextItem("5")),
                        getConnectorList()[0].copy(id = ConnectorTextItem("6")),
                        getConnectorList()[0].copy(id = ConnectorTextItem("7")),
                    ),
                    selectedConnectorId = ConnectorTextItem("1"),
                )
            )

            ConnectorDetailsPanel(
                state = loadedState,
                onTagClick = { _ -> },
                onSelectedConnectorIdChanged = { },
                onToggleNotifyMinDurationEnabled = { },
                onToggleNotifyMinSpanEnabled = { },
                onNotifyMinDurationChange = { },
            )
        }
    }

    /**
     * Preview state with four connectors and none selected.
     */
    val summaryComposable: @Composable () -> Unit = SummaryLambdaSingleton.section

    object SummaryLambdaSingleton {
        /**
         * Builds the first base connector plus three copies with ids "2" to "4", and passes a null
         * selectedConnectorId so the panel renders with nothing selected.
         */
        val section: @Composable () -> Unit = {
            val state = getPreviewState()
            val loadedState = state.copy(
                connectors = ConnectorState.Loaded.Connectors(
                    connectorItems = listOf(
                        getConnectorList()[0],
                        getConnectorList()[0].copy(id = ConnectorTextItem("2")),
                        getConnectorList()[0].copy(id = ConnectorTextItem("3")),
                        getConnectorList()[0].copy(id = ConnectorTextItem("4")),
                    ),
                    selectedConnectorId = null,
                )
            )

            ConnectorDetailsPanel(
                state = loadedState,
                onTagClick = { _ -> },
                onSelectedConnectorIdChanged = { },
                onToggleNotifyMinDurationEnabled = { },
                onToggleNotifyMinSpanEnabled = { },
                onNotifyMinDurationChange = { },
            )
        }
    }
}
