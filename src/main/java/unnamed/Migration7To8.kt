/*
 * Room migration from schema version 7 to 8 that adds an index on workspec.period_start_time; IF
 * NOT EXISTS keeps reapplying it harmless.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration7To8 : Migration(
    7,
    8
) {
    override fun migrate(db: SupportSQLiteDatabase) {

        //Create index for periodstart time
        db.execSQL(
            """
    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)
    """
        )
    }
}
