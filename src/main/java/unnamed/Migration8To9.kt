package unnamed

object Migration8To9 : Migration(startVersion = 8, endVersion = 9) {
    override fun migrate(
        db: SqliteDatabase,
    ) {
        // NOT NULL needs the default so that existing rows receive 0.
        db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
    }
}
