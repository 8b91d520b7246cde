package unnamed

/**
 * Only forwards the database to te9; subclasses choose T.
 */
internal abstract class BaseDatabaseDao<T>(database: xq8) : te9(database)
