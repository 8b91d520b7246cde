/*
 * Declares an empty private class with no members, visible only here.
 */
package unnamed

private class UtilityHolder
