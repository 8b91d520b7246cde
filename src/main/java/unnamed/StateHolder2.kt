/*
 * Adds no members of its own beyond those inherited from PollTrigger.
 */
package unnamed

interface StateHolder2 : PollTrigger
