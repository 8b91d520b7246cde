/*
 * Expandable list adapter built on the platform's map-backed simple adapter. It also keeps a
 * LocalDate for each child row and can show a download icon on every child view. datesList must be
 * indexed like childData, first by group and then by child, so that getDate matches the displayed
 * row.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleExpandableListAdapter
import androidx.appcompat.widget.AppCompatTextView
import java.time.LocalDate

class DateExpandableListAdapter(
    context: Context,
    groupData: List<Map<String, String>>,
    groupLayout: Int,
    groupFrom: Array<String>,
    groupTo: IntArray?,
    childData: List<List<Map<String, String>>>,
    childLayout: Int,
    childFrom: Array<String>,
    childTo: IntArray?,
    private val datesList: List<List<LocalDate>>,
    private val showDownloadIcon: Boolean
) : SimpleExpandableListAdapter(
    context,
    groupData,
    groupLayout,
    groupFrom,
    groupTo,
    childData,
    childLayout,
    childFrom,
    childTo
) {

    fun getDate(groupPosition: Int, childPosition: Int) =
        datesList[groupPosition][childPosition]

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // The superclass inflates or reuses the row and binds it, and the icon is added
        // afterwards. The cast requires the child layout's root to be an AppCompatTextView.
        return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent)
            .also {
                if (showDownloadIcon) (it as AppCompatTextView).setTrailingIcon(BizChipStyle.downloadIcon)
            }
    }
}
