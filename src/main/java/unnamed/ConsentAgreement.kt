/*
 * Holds one consent agreement's version and its title, body and disclaimer texts as a value.
 */
package unnamed

data class ConsentAgreement(
    val version: String,
    val title: String,
    val body: String,
    val disclaimer: String
)
