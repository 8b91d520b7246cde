/*
 * Holds two callbacks, one for customer support and one for the FAQ.
 */
package unnamed

class SupportActions(val onCustomerSupportPressed: () -> Unit, val onFaqPressed: () -> Unit)
