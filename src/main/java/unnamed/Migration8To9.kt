/*
 * Room migration from schema 8 to 9 that adds run_in_foreground to workspec.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration8To9 : Migration(startVersion = 8, endVersion = 9) {
    override fun migrate(
        db: SupportSQLiteDatabase,
    ) {
        // NOT NULL needs DEFAULT 0 so existing rows get a value.
        db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
    }
}
