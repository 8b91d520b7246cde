package com.lansanor.android.emsp.network.service.elli.errors

/**
 * Own error codes to be used to handle domain specific errors returned by the backend.
 *
 * @property code string encoding the specific error.
 */
enum class ElliError(val code: String) {
    RFID_CARDS_CARD_NOT_FOUND("RFID_CARDS_CARD_NOT_FOUND"),
    /**
     * Matching uses code, not the constant name. Here the code says CARD, not CARDS.
     */
    RFID_CARDS_INVALID_STATE("RFID_CARD_INVALID_STATE"),
    RESOURCE_NOT_FOUND("RESOURCE_NOT_FOUND"),
    CSMS_STATION_ALREADY_CLAIMED("CSMS_STATION_ALREADY_CLAIMED"),
    CSMS_UNKNOWN_PAIRING_CODE("CSMS_UNKNOWN_PAIRING_CODE"),
    CSMS_STATION_NOT_CONNECTED("CSMS_STATION_NOT_CONNECTED"),
    CSMS_STATION_IS_OCCUPIED("CSMS_STATION_IS_OCCUPIED"),
    AUTH_USER_ALREADY_EXISTS("AUTH_USER_ALREADY_EXISTS"),
    /**
     * The backend code differs from the constant name here.
     */
    PRICE_PREVIEW_MISSING("PUBLICCHARGING_FAILED_DUE_TO_MISSING_PRICE_PREVIEW"),
}
