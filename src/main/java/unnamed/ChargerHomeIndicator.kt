/*
 * Renders a charger's home indicator as a rounded pill. HomeIndicator gets a view model, either
 * built directly in inspection mode or resolved through Koin under a per-charger key. It then
 * collects the view model's state and shows LoadingIndicator until a Loaded value arrives.
 * ChargerHomeIndicatorLayout draws the loaded pill as a status dot, a label and an optional extra
 * chip. Extra and TextBox share one text-with-optional-icon row.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The row is fixed at 32dp high, and animateContentSize eases width changes over 300ms, for
 * example when the label text changes or an extra chip appears or goes away.
 */
@Composable
fun ChargerHomeIndicatorLayout(
    state: HomeIndicatorState.Loaded,
    modifier: Modifier = Modifier,
) {
    // Read once so the pill and its label use the same colour, because TextBox paints its own
    // background behind the text.
    val backgroundColor = AppTheme.colors.indicatorBackground
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(40.dp))
            .height(32.dp)
            .animateContentSize(tween(300)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Status dot, drawn as an outline or filled depending on the state
        Box(
            modifier = Modifier
                .padding(start = 12.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
                .size(8.dp)
                .clip(CircleShape)
                .then(
                    if (state.outlined) {
                        // When outlined, only a 1dp ring in the state colour is drawn, and the
                        // pill background shows through the dot's centre.
                        Modifier.border(BorderStroke(1.dp, AppTheme.colorOf(state.color)), CircleShape)
                    } else {
                        Modifier.background(AppTheme.colorOf(state.color))
                    }
                )
        )
        // The end padding drops from 12dp to 4dp when an extra chip follows, because the chip adds
        // its own 4dp outer padding: 4 + 4 gives an 8dp gap, matching the dot's 8dp end spacing.
        TextBox(
            text = state.text,
            style = AppTheme.typography.indicatorLabel,
            textColor = AppTheme.colors.indicatorText,
            backgroundColor = backgroundColor,
            modifier = Modifier.padding(end = if (state.extra != null) 4.dp else 12.dp),
        )
        // The chip gets a fresh Modifier, so nothing from the caller's modifier is applied to it.
        state.extra?.let { extra ->
            Extra(extra, Modifier)
        }
    }
}

/**
 * Modifier order matters here: the 4dp padding comes before the background, so the rounded fill
 * sits inset from the pill's edge, and the later 12dp horizontal padding keeps the text and icon
 * off the rounded ends.
 */
@Composable
private fun Extra(
    extra: HomeIndicatorState.Loaded.Extra,
    modifier: Modifier,
) {
    val boxModifier = modifier
        .padding(4.dp)
        .background(AppTheme.colorOf(extra.background), RoundedCornerShape(32.dp))
        .height(28.dp)
        .padding(horizontal = 12.dp)
    // The label's own background uses the same colour as the chip fill, so no differently coloured
    // block shows behind the text.
    val backgroundColor = AppTheme.colorOf(extra.background)
    val textColor = AppTheme.colorOf(extra.foreground)
    TextBox(
        text = extra.text,
        style = AppTheme.typography.indicatorLabel,
        textColor = textColor,
        backgroundColor = backgroundColor,
        modifier = boxModifier,
        icon = extra.icon,
    )
}

/**
 * Shows the indicator for one charger. The id under the class name is also the view model key, so
 * each charger gets its own instance, apart from the charger's other view models in the same store.
 */
@Composable
fun HomeIndicator(
    chargerId: String,
    modifier: Modifier = Modifier,
) {
    // Inspection mode uses a stand-in view model instead of resolving one through Koin
    val viewModel: HomeIndicatorViewModel = if (LocalInspectionMode.current) {
        PreviewHomeIndicatorViewModel()
    } else {
        // The key for charger id "c1" is the view model's full class name followed by ":c1". The
        // same id reuses one instance, and the id is passed to the constructor wrapped in
        // ChargerId.
        koinViewModel(
            key = "${HomeIndicatorViewModel::class.java.name}:$chargerId",
            parameters = { parametersOf(ChargerId(chargerId)) },
        )
    }
    // Loading is shown until the flow first emits, and collection pauses while the lifecycle is
    // below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle(HomeIndicatorState.Loading)
    // The delegated state is copied into a local so the when branches can smart-cast it.
    when (val value = state) {
        is HomeIndicatorState.Loaded -> ChargerHomeIndicatorLayout(value, modifier)
        is HomeIndicatorState.Loading -> LoadingIndicator()
    }
}

/**
 * Lays out an optional icon and then single-line text, with both tinted in textColor over the
 * given background.
 */
@Composable
private fun TextBox(
    text: UiText,
    style: TextStyle,
    textColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    icon: Int? = null,
) {
    Row(
        modifier = modifier.background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is held between 8dp and 24dp square, and its 8dp end padding falls inside that
        // size.
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .sizeIn(8.dp, 8.dp, 24.dp, 24.dp)
                    .padding(end = 8.dp),
                tint = textColor,
            )
        }
        // maxLines = 1 keeps long labels on one line instead of growing the fixed-height pill.
        Text(
            text = text.resolve(),
            maxLines = 1,
            style = style.copy(color = textColor),
        )
    }
}
