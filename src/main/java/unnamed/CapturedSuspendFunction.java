/*
 * Holds all fifteen arguments of a filter-button call so the call can be replayed later as a
 * two-argument function. The constructor stores the values, and invoke passes them unchanged to
 * ButtonsKt.filterButton, adding the composer and integer it receives. Both invoke arguments are
 * cast, to ComposerHandle and Integer, so an argument of any other type throws ClassCastException
 * at call time.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CapturedSuspendFunction implements Function2 {
    public final Function0 onClick;
    public final String label;
    public final boolean selected;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    public final Shape2 shape;
    public final ChipColorSet colors;
    public final ButtonElevation2 elevation;
    public final BorderStyle border;
    public final InteractionHandler interactionHandler;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * The last three ints are stored in order: i in changed, i2 in changed1 and i3 in defaults.
     * They fill filterButton's three int slots in that same order, so swapping any two hands it
     * the wrong values.
     */
    public CapturedSuspendFunction(Function0 onClick, String label, boolean selected, Modifier modifier, boolean enabled, Function2 leadingContent, Function2 trailingContent, Shape2 shape, ChipColorSet colors, ButtonElevation2 elevation, BorderStyle border, InteractionHandler handler, int i, int i2, int i3) {
        this.onClick = onClick;
        this.label = label;
        this.selected = selected;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.interactionHandler = handler;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }

    /**
     * Whatever filterButton returns becomes the result of invoke; no stored field is changed by
     * the call.
     */
    @Override
    public final Object invoke(Object composer, Object integer) {
        return ButtonsKt.filterButton(this.onClick, this.label, this.selected, this.modifier, this.enabled, this.leadingContent, this.trailingContent, this.shape, this.colors, this.elevation, this.border, this.interactionHandler, this.changed, this.changed1, this.defaults, (ComposerHandle) composer, (Integer) integer);
    }
}
