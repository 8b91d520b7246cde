/*
 * Names which export bottom sheet to show, with None meaning no sheet.
 */
package unnamed

enum class ExportSheetType {
    ExportBottomSheet,
    SelectCardsExportBottomSheet,
    None,
}
