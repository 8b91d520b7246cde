/*
 * Describes a closeable SQLite database handle: transaction control, compiled statements, raw and
 * argument-taking SQL execution, cursor queries, row updates, and state checks such as isOpen and
 * write-ahead logging.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import java.io.Closeable
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

interface SqliteDatabase : Closeable {
    fun beginTransaction()

    fun compileStatement(sql: String): SupportSQLiteStatement

    @Throws(SQLException::class)
    fun execSQL(sql: String)

    @Throws(SQLException::class)
    fun execSQLWithArgs(sql: String, bindArgs: Array<Any>)

    fun endTransaction()
    /**
     * Nullable, so callers must handle a null result as well as an empty list.
     */
    fun getAttachedDbs(): MutableList<Pair<String, String>>?

    fun getPath(): String?

    fun isDbLockedByCurrentThread(): Boolean

    fun isOpen(): Boolean

    fun isWriteAheadLoggingEnabled(): Boolean

    /**
     * cancellationSignal may be null; queryWithSignal takes only the query.
     */
    fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor

    fun queryWithSignal(query: SupportSQLiteQuery): Cursor

    fun rawQuery(query: String): Cursor

    fun release()

    fun setTransactionSuccessful()

    fun update(
        table: String,
        conflictAlgorithm: Int,
        values: ContentValues,
        whereClause: String,
        whereArgs: Array<Any>
    ): Int

}
