/*
 * Unchecked exception with the fixed message "Save body abandoned".
 */
package unnamed

public class SaveBodyAbandonedException public constructor() : kotlin.RuntimeException("Save body abandoned")
