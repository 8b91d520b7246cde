/*
 * Wraps a single SlotTable as a read-only property.
 */
package unnamed

class SlotTableHolder(val slotTable: SlotTable)
