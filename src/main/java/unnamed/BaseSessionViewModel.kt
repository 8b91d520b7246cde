/*
 * Abstract view model that joins BaseViewModel with ActionHandler and ChargerSheetHandler.
 */
package unnamed

abstract class BaseSessionViewModel : BaseViewModel(), ActionHandler, ChargerSheetHandler
