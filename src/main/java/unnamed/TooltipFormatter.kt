package unnamed

/**
 * The tooltip shown for one interval of a chart line.
 */
interface TooltipFormatter : (TimelineInterval) -> GraphData.DataLine.Tooltip
