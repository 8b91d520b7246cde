package unnamed

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Only forwards the database to SharedSQLiteStatement; subclasses choose T.
 */
internal abstract class BaseDatabaseDao<T>(database: RoomDatabase) : SharedSQLiteStatement(database)
