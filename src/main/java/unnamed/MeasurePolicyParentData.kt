/*
 * Supplies itself, with its MeasurePolicy, as the child's parent data, ignoring any parent data
 * passed in.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.layout.MeasurePolicy

class MeasurePolicyParentData(val measurePolicy: MeasurePolicy) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): MeasurePolicyParentData = this@MeasurePolicyParentData
}
