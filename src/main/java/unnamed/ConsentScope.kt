/*
 * Combines two interfaces into one internal type, adding no members of its own.
 */
package unnamed

internal interface ConsentScope : bq, lz5
