package unnamed

/**
 * [iu4] that refers to the [pf4] given as [enter]
 *
 * @param enter the related [pf4]
 */
class EnterRequest(val enter: pf4): iu4
