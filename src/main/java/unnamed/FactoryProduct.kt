package unnamed

/**
 * What [create] makes.
 */
class FactoryProduct
