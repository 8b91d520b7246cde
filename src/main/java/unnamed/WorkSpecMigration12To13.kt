/*
 * Room migration from schema 12 to 13 that sets null required_network_type to 0 and null
 * content_uri_triggers to an empty blob in workspec.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object WorkSpecMigration12To13 : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "UPDATE workspec SET required_network_type = 0 WHERE "
                + "required_network_type IS NULL ",
        )
        db.execSQL(
            "UPDATE workspec SET content_uri_triggers = x'' WHERE "
                + "content_uri_triggers is NULL",
        )
    }
}
