package unnamed

/**
 * Validates the subscription form before it is sent (the VIN among its fields).
 */
interface FormValidator
