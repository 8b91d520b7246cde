package unnamed

/**
 * The history details screen's name for the view model of one charging-history record (bound in
 * Koin with the record id as parameter).
 */
typealias StationDetailsViewModel = BaseHistoryRecordViewModel
