/*
 * A zero-argument function type that returns a flow of loaded section items.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface FlowSupplier2 : () -> Flow<ContentState.Loaded.Section.Item>
