/*
 * Holds one WorkGenerationalId, exposed read-only through id.
 */
package unnamed

import androidx.work.impl.model.WorkGenerationalId

class IdHolder(val id: WorkGenerationalId)
